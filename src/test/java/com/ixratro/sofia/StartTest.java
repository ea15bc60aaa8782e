package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the splash screen's sync, the tabs and their activity groups. */
public class StartTest extends AppTest {

	@Test
	public void theFirstStartOffersTheLoginThenTheNextStartShowsTheHomeScreen() {
		startApp();
		assertTrue(screen() instanceof HomeSettings);
		AlertDialog prompt = (AlertDialog) waitFor(() -> latestDialog());
		assertEquals("Please Login", shadowOf(prompt).getTitle().toString());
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
		startApp();
		clickTab(1);
		Activity types = screen();
		clickText("Dinner");
		assertTrue(screen() instanceof MenuCategoryActivity);
		pressBack();
		assertEquals(types, screen());

		clickText("Dinner");
		screen().finish();
		assertEquals(types, screen());
		pressBack();
		assertTrue("the first child's back leaves the app", tabs.isFinishing());
	}

	@Test
	public void theOfflineFirstStartSaysItCannotSyncAndItsOkCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog dialog = (AlertDialog) latestDialog();
		assertEquals("Unable to Sync.", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}
}
