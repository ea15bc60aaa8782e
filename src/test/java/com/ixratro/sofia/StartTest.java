/*
 * Drives the app under Robolectric through the shared AppTest base, checking which activity the
 * first start and the next start show, how back and a child's own finish move between the children
 * of a tab, what the splash screen does with no network, and how a GPS fix is rounded. Tests that
 * change global state, such as the active network or the default locale, set it before
 * SplashScreen is built. The locale test puts the old default back in a finally block, so later
 * tests keep theirs.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

/** The app's start: the splash screen's sync, the tabs and their activity groups. */
public class StartTest extends AppTest {

	@Test
	public void theFirstStartOffersTheLoginThenTheNextStartShowsTheHomeScreen() {
		startApp();
		assertTrue(screen() instanceof HomeSettings);
		AlertDialog prompt = (AlertDialog) waitFor(() -> latestDialog());
		assertEquals("Please Login", shadowOf(prompt).getTitle().toString());
		// The negative button declines the login. The next startApp must then land on
		// HomeActivity, so declining alone is what changes the screen of the next start.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		startApp();
		assertTrue(screen() instanceof HomeActivity);
		assertEquals("Sofia Trattoria", ((HomeActivity) screen()).tvTitle.getText().toString());
		assertEquals("Sofia Downtown", ((HomeActivity) screen()).tvSubTitle.getText().toString());
		clickTab(1);
		assertTrue(screen() instanceof MenuTypeActivity);
		clickTab(2);
		assertTrue(screen() instanceof FindUsActivity);
	}

	@Test
	public void backAndAChildsOwnFinishReturnToThePreviousChild() {
		// The types screen is kept as an instance, so assertEquals proves that back returns to
		// that same child and not to a new one.
		startApp();
		clickTab(1);
		Activity types = screen();
		clickText("Dinner");
		assertTrue(screen() instanceof MenuCategoryActivity);
		pressBack();
		assertEquals(types, screen());

		clickText("Dinner");
		// Here the child finishes itself instead of being backed out of, and the group must still
		// return to the same types screen.
		screen().finish();
		assertEquals(types, screen());
		// Only the first child is left now, so back closes the tab host itself.
		pressBack();
		assertTrue("the first child's back leaves the app", tabs.isFinishing());
	}

	@Test
	public void theOfflineFirstStartSaysItCannotSyncAndItsOkCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network info, the shadowed ConnectivityManager reports no connection
		// at all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// setup() drives the activity through create, start and resume, so the dialog already
		// exists when latestDialog is read.
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog dialog = (AlertDialog) latestDialog();
		assertEquals("Unable to Sync.", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's work is run out before checking isFinishing.
		idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aLocationFixUnderACommaLocaleIsKeptToSixDecimals() {
		Locale locale = Locale.getDefault();
		// The Italian locale writes decimals with a comma, which is what the stored coordinates
		// must survive.
		Locale.setDefault(Locale.ITALY);
		try {
			LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(43.769562345);
			fix.setLongitude(11.255814567);
			shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
			// The network is off, as in the test above, so the splash screen stops at its sync
			// dialog. Only the location fix is under test.
			shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			Robolectric.buildActivity(SplashScreen.class).setup();
			// A delta of 0 demands exact doubles rounded to six decimals. For example,
			// 11.255814567 has 5 as its seventh decimal and rounds up to 11.255815.
			assertEquals(43.769562, FindUsActivity.latitude, 0);
			assertEquals(11.255815, FindUsActivity.longitude, 0);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
