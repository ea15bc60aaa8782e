/*
 * Robolectric tests that drive the Home tab from the app's start and check what a user would see
 * after each tap. Most tests call data() first to edit the XML data files, then call
 * startAtHome(). They then click buttons, dialog buttons or visible text, and check visibility,
 * the screen reached, dialog text and the intents that were started. assertPageThenBack, shake and
 * started are shared checks built on screen(), pressBack() and the tabs activity. The @After
 * method puts the static settings flags and push back on after every test.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.urbanairship.push.PushManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The Home tab's jobs, each from the app's start and the taps a user makes. */
public class HomeTabTest extends AppTest {
	/**
	 * The five rows of the Extras body, in on-screen order. The `shown` array in
	 * theBusinessFlagsOffLeaveOnlyWhatTheyAllow is matched to them by index.
	 */
	private static final int[] ROWS = { R.id.llSocializer, R.id.llLoyalty, R.id.llMedia, R.id.llMessages, R.id.llEventCalendar };

	/**
	 * Tests switch these static flags and push off through the settings screen. Resetting them
	 * after each test means no later test starts with them off.
	 */
	@After
	public void settingsAsANewProcessHasThem() {
		// Chained assignment: both settings flags become true.
		AppConstants.settings_AllowUseofcurrentlocation = AppConstants.settings_AcceptPushTextNotfi = true;
		PushManager.enablePush();
	}

	/** Laid out with real text measures, as on a device (320 x 470). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theHomeButtonsCallTellAFriendBookOrderAndShowTheAllowedExtras() {
		// Each button must be visible and fit inside its parent grid.
		HomeActivity home = startAtHome();
		View[] buttons = { home.findViewById(R.id.btnCall), home.findViewById(R.id.btnTellAFriend),
				home.findViewById(R.id.btnReservation), home.findViewById(R.id.btnOnlineOrder) };
		View grid = (View) buttons[0].getParent();
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(View.VISIBLE, buttons[i].getVisibility());
			// getLeft/getTop are relative to the parent, so the grid's own area is compared as a
			// rect starting at (0, 0).
			assertTrue("inside the grid: " + bounds(buttons[i]), new Rect(0, 0, grid.getWidth(), grid.getHeight()).contains(bounds(buttons[i])));
			// Each pair is checked once (j < i): four buttons give six overlap checks.
			for (int j = 0; j < i; j++)
				assertFalse("apart", Rect.intersects(bounds(buttons[i]), bounds(buttons[j])));
		}

		// In the Call dialog, the negative button is the one that places the call, giving an
		// ACTION_CALL intent to the number shown.
		buttons[0].performClick();
		AlertDialog call = (AlertDialog) latestDialog();
		assertEquals("Sofia Trattoria", shadowOf(call).getTitle().toString());
		assertEquals("Call 555-0101?", shadowOf(call).getMessage().toString());
		press(call, AlertDialog.BUTTON_NEGATIVE);
		Intent dial = started();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:555-0101", dial.getDataString());

		buttons[1].performClick();
		AlertDialog tell = (AlertDialog) latestDialog();
		assertEquals("Tell a Friend", shadowOf(tell).getTitle().toString());
		press(tell, AlertDialog.BUTTON_POSITIVE);
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The share text is Spanned, and its first URLSpan carries the app link.
		Spanned text = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertEquals("http://sofia.example/app", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());

		buttons[2].performClick();
		assertPageThenBack(WebViewDemo3.class, "http://sofia.example/1/reserve", "Sofia Downtown", home);
		buttons[3].performClick();
		assertPageThenBack(WebViewDemo.class, "http://sofia.example/1/order", "Website", home);
		home.btnLeft.performClick();
		assertTrue(screen() instanceof HomeAboutUs);
		pressBack();
		home.btnRight.performClick();
		assertTrue(screen() instanceof HomeSettings);
		pressBack();
		assertSame(home, screen());

		List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		// Each sound source reports a 1000 ms duration and no preparation delay. The create
		// listener collects every player's shadow so the first player's state can be checked after
		// the tap.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		// The first Extras tap plays a sound and shows the rows. The second tap hides them as
		// INVISIBLE, not GONE.
		clickText("Extras");
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
		for (int row : ROWS)
			assertEquals(View.VISIBLE, home.llBody.findViewById(row).getVisibility());
		clickText("Extras");
		for (int row : ROWS)
			assertEquals(View.INVISIBLE, home.llBody.findViewById(row).getVisibility());
	}

	@Test
	public void theBusinessFlagsOffLeaveOnlyWhatTheyAllow() throws Exception {
		// Each pair switches a business flag from on to off. data() fails if a searched text is
		// not in the file.
		data("UserDetails.xml", "<TipCal>1</TipCal>", "<TipCal>0</TipCal>", "<isCallUs>1</isCallUs>", "<isCallUs>0</isCallUs>",
				"<isTellAFriend>1</isTellAFriend>", "<isTellAFriend>0</isTellAFriend>", "<IsSocializer>1</IsSocializer>",
				"<IsSocializer>0</IsSocializer>", "<isMediaManager>1</isMediaManager>", "<isMediaManager>0</isMediaManager>",
				"<IsCheckPoints>1</IsCheckPoints>", "<IsCheckPoints>0</IsCheckPoints>", "<IsEnroll>1</IsEnroll>",
				"<IsEnroll>0</IsEnroll>", "<IsGiftCard>1</IsGiftCard>", "<IsGiftCard>0</IsGiftCard>",
				"<checkPhoneNum>true</checkPhoneNum>", "<checkPhoneNum>false</checkPhoneNum>");
		// Empty reservation, order and calendar addresses, so the matching buttons and the web
		// calendar should disappear.
		data("LocationObject.xml", "<ReservationURL>http://sofia.example/1/reserve</ReservationURL>", "<ReservationURL></ReservationURL>",
				"<OrderLink>http://sofia.example/1/order</OrderLink>", "<OrderLink></OrderLink>",
				"<CalenderWebsite>http://sofia.example/1/calendar</CalenderWebsite>", "<CalenderWebsite></CalenderWebsite>");
		HomeActivity home = startAtHome();
		for (int button : new int[] { R.id.btnCall, R.id.btnTellAFriend, R.id.btnReservation, R.id.btnOnlineOrder })
			assertEquals(View.GONE, home.findViewById(button).getVisibility());
		// With TipCal off, no accelerometer listener is registered at all.
		assertTrue("no shake listener", shadowOf(sensors()).getListeners().isEmpty());
		assertEquals(View.GONE, home.llFootNote.getVisibility());

		clickText("Extras");
		// With socializer and media manager off: Social GONE, Loyalty VISIBLE, Media GONE,
		// Messages VISIBLE, Events VISIBLE.
		int[] shown = { View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE };
		for (int i = 0; i < ROWS.length; i++)
			assertEquals(shown[i], home.llBody.findViewById(ROWS[i]).getVisibility());
		// With no calendar website, Events opens the in-app calendar. Compare the last step of the
		// next test, where a website is set.
		clickText("Events");
		assertTrue("no calendar website, events ahead", screen() instanceof CalendarActivity);
		pressBack();
		clickText("Loyalty");
		for (int button : new int[] { R.id.btnCheckMyPoints, R.id.btnEnroll, R.id.btnGiftCardLink, R.id.btnCallUs })
			assertEquals(View.INVISIBLE, screen().findViewById(button).getVisibility());
	}

	@Test
	public void webPagesTakeTheirAddressThenGoBackThroughTheirHistoryThenReturn() throws Exception {
		data("LocationObject.xml", "<OrderLink>http://sofia.example/1/order</OrderLink>", "<OrderLink>sofia.example/1/order</OrderLink>",
				"<ReservationURL>http://sofia.example/1/reserve</ReservationURL>", "<ReservationURL>sofia.example/1/menu.pdf</ReservationURL>");
		HomeActivity home = startAtHome();
		home.findViewById(R.id.btnOnlineOrder).performClick();
		idle();
		WebView order = page();
		assertEquals("http://sofia.example/1/order", order.getUrl());
		// With two history entries, the first back steps within the page (the URL returns to the
		// order page) and the second back leaves to home.
		shadowOf(order).pushEntryToHistory("http://sofia.example/1/order");
		shadowOf(order).pushEntryToHistory("http://sofia.example/1/order/pizza");
		pressBack();
		assertEquals(WebViewDemo.class, screen().getClass());
		assertEquals("http://sofia.example/1/order", order.getUrl());
		pressBack();
		assertSame(home, screen());

		home.findViewById(R.id.btnReservation).performClick();
		assertPageThenBack(WebViewDemo3.class, AppConstants.GOOGLE_VIEWER_URL + "http://sofia.example/1/menu.pdf", "Sofia Downtown", home);
		clickText("Extras");
		clickText("Events");
		assertPageThenBack(WebViewDemo2.class, "http://sofia.example/1/calendar", "Calendar Website", home);
	}

	@Test
	public void aboutUsShowsTheBusinessTextLineByLine() throws Exception {
		// A line break in the about text must reach the screen unchanged.
		data("UserDetails.xml", "Family recipes from Tuscany since 1998.", "Family recipes from Tuscany\nsince 1998.");
		HomeActivity home = startAtHome();
		home.btnLeft.performClick();
		assertEquals("About Us:", ((TextView) screen().findViewById(R.id.tvAbt)).getText().toString());
		assertEquals("Family recipes from Tuscany\nsince 1998.", ((TextView) screen().findViewById(R.id.tvAboutUs)).getText().toString());
		((Base) screen()).btnLeft.performClick();
		assertSame(home, screen());
	}

	@Test
	public void settingsToggleLocationAndPushAndShowTermsAndThePoweredByPage() {
		startAtHome().btnRight.performClick();
		HomeSettings settings = (HomeSettings) screen();
		settings.findViewById(R.id.btnOffCurrentLoc).performClick();
		assertFalse(AppConstants.settings_AllowUseofcurrentlocation);
		settings.findViewById(R.id.btnOnCurrentLoc).performClick();
		assertTrue(AppConstants.settings_AllowUseofcurrentlocation);

		// A delivered push shows one notification. Turning text notifications off removes shown
		// ones and blocks new ones; turning them on lets the next one through.
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PushManager.shared().deliverPush(context, "Jazz tonight");
		assertEquals(1, shadowOf(notifications).size());
		settings.findViewById(R.id.btnOffTextNotif).performClick();
		assertEquals("shown ones go", 0, shadowOf(notifications).size());
		PushManager.shared().deliverPush(context, "Wine tasting");
		assertEquals(0, shadowOf(notifications).size());
		settings.findViewById(R.id.btnOnTextNotif).performClick();
		PushManager.shared().deliverPush(context, "Wine tasting");
		assertEquals(1, shadowOf(notifications).size());

		clickText("Terms of Service");
		assertEquals("Offers can't be combined. Prices may change without notice.",
				((TextView) settings.findViewById(R.id.tvTerms)).getText().toString());
		// After the terms, the right button returns to the settings view, where the notification
		// buttons can be found again.
		settings.btnRight.performClick();
		assertNotNull(settings.findViewById(R.id.btnOnTextNotif));
		settings.findViewById(R.id.btnPoweredBy).performClick();
		WebView powered = (WebView) settings.findViewById(R.id.webview_compontent);
		assertEquals("http://m.vendor.example", powered.getUrl());
		shadowOf(powered).pushEntryToHistory("http://m.vendor.example");
		shadowOf(powered).pushEntryToHistory("http://m.vendor.example/apps");
		// Back first steps through the page history and stays on settings. Only the next back
		// leaves for home.
		pressBack();
		assertEquals("http://m.vendor.example", powered.getUrl());
		assertSame(settings, screen());
		pressBack();
		assertTrue(screen() instanceof HomeActivity);
	}

	@Test
	public void loyaltyOpensPointsEnrollAndGiftCardPagesAndCalls() throws Exception {
		data("UserDetails.xml", "<CheckPointsLink>http://sofia.example/points", "<CheckPointsLink>sofia.example/points");
		startAtHome();
		clickText("Extras");
		clickText("Loyalty");
		Activity loyalty = screen();
		assertEquals("Collect a stamp with every meal; the tenth is on us.",
				((TextView) loyalty.findViewById(R.id.tvLoyaltyDescription)).getText().toString());
		clickText("Check My Points");
		assertPageThenBack(WebViewDemo.class, "http://sofia.example/points", "Check My Points", loyalty);
		clickText("Enroll");
		assertPageThenBack(WebViewDemo.class, "http://sofia.example/enroll", "Enroll", loyalty);
		clickText("Gift Card");
		assertPageThenBack(WebViewDemo.class, "http://sofia.example/giftcards", "Gift Card Value", loyalty);
		clickText("Call Us");
		AlertDialog call = (AlertDialog) latestDialog();
		assertEquals("Call 555-0100?", shadowOf(call).getMessage().toString());
		press(call, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("tel:555-0100", started().getDataString());
	}

	@Test
	public void theSocializerListsTheServicesLinksAndARowOpensItsPage() {
		HomeSocial.isHomeSocial = true;
		startAtHome();
		clickText("Extras");
		clickText("Social");
		Activity social = screen();
		// The services list fills in later, so the test polls for it. The "\n" check matches a
		// whole line, since texts() ends each view's text with a line break.
		waitFor(() -> texts(social.getWindow().getDecorView()).contains("Twitter"));
		assertTrue(texts(social.getWindow().getDecorView()).contains("Facebook\n"));
		clickText("Twitter");
		assertPageThenBack(WebViewDemo2.class, "http://twitter.example/sofia", "Socializer", social);
	}

	@Test
	public void aShakeOpensTheTipCalculatorAndTheNextShakeReturnsHome() {
		HomeActivity home = startAtHome();
		assertEquals("Shake Phone for Secret Tip Calculator", ((TextView) home.findViewById(R.id.tvChngeLocationtoUpdateMenu)).getText().toString());
		// Shakes are stamped seconds apart (10, 12, 14). The first one swaps the home view for the
		// tip calculator.
		shake(10);
		EditText bill = (EditText) home.findViewById(R.id.home_tip_bill);
		TextView tip = (TextView) home.findViewById(R.id.home_tip);
		clickText("5%");
		// With no bill, a tip button sets an error on the bill field and leaves the tip empty.
		assertEquals("Please Enter Bill Amount", bill.getError().toString());
		assertEquals("", tip.getText().toString());
		bill.setText("12.34");
		// Tip = bill × percent to two places: 12.34 × 0.05 = 0.617 → 0.62, × 0.10 = 1.234 → 1.23,
		// × 0.15 = 1.851 → 1.85, × 0.20 = 2.468 → 2.47.
		String[][] sums = { { "5%", "0.62" }, { "10%", "1.23" }, { "15%", "1.85" }, { "20%", "2.47" } };
		for (String[] sum : sums) {
			clickText(sum[0]);
			assertEquals(sum[0], sum[1], tip.getText().toString());
		}

		// The next shake brings back the home view (Extras button present, bill field gone), still
		// with exactly one listener registered. A third shake swaps again.
		shake(12);
		assertNull(home.findViewById(R.id.home_tip_bill));
		assertNotNull(home.findViewById(R.id.btnExtras));
		assertEquals("one listener, the new home view's", 1, shadowOf(sensors()).getListeners().size());
		shake(14);
		assertNotNull(home.findViewById(R.id.home_tip_bill));
		assertNull(home.findViewById(R.id.btnExtras));
	}

	/** The home screen: the first start's login prompt declined, then the app started again. */
	private static Rect bounds(View view) {
		// Coordinates are relative to the parent, for comparison with the grid's own area.
		return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	private Intent started() {
		// Started intents are recorded on the tabs activity, and each call takes the next one in
		// order.
		return shadowOf((Activity) tabs).getNextStartedActivity();
	}

	/** The current screen is that web page with that title; back returns to the screen before. */
	private void assertPageThenBack(Class<? extends Activity> type, String url, String title, Activity before) {
		// The screen's class, the address loaded in its web view and its subtitle are all checked
		// before going back.
		assertEquals(type, screen().getClass());
		assertEquals(url, page().getUrl());
		assertEquals(title, ((Base) screen()).tvSubTitle.getText().toString());
		pressBack();
		assertSame(before, screen());
	}

	/** The web page on the current screen. */
	private WebView page() {
		// The web view is the first child of the web container on the current screen.
		return (WebView) ((ViewGroup) screen().findViewById(R.id.llwebview_compontent)).getChildAt(0);
	}

	private SensorManager sensors() {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/** A hard shake (3 g) reaching the registered listeners at that second of the sensor's time. */
	private void shake(long second) {
		// 30 m/s² on x is about 3 g. The timestamp is in nanoseconds: second × 10⁹, e.g. 12 →
		// 12,000,000,000.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 30, 0, 0 })
				.setTimestamp(second * 1000000000L).build());
		// Runs the work the listeners post, so the swapped view is in place before the test goes
		// on.
		idle();
	}

	/** Changes the stand-in's data (before the start): each pair of texts, the first replaced by the second. */
	private void data(String file, String... pairs) throws Exception {
		// Must run before the app starts, so the screens read the edited file.
		Path path = new File(data, file).toPath();
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		for (int i = 0; i < pairs.length; i += 2) {
			// A search text missing from the file fails here, so an edit can never silently do
			// nothing.
			assertTrue(pairs[i], text.contains(pairs[i]));
			// String.replace changes every occurrence, not just the first one.
			text = text.replace(pairs[i], pairs[i + 1]);
		}
		// An odd number of texts makes pairs[i + 1] throw on the last one.
		Files.write(path, text.getBytes(StandardCharsets.UTF_8));
	}
}
