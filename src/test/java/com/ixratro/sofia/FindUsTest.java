/*
 * Checks the Find Us tab end to end: the map and its pins, the list with its categories, distances
 * and search, a location's detail with its call, map and link buttons, and making a location the
 * user's own. Each test writes LocationObject.xml into the app's data folder before startApp, so
 * the app loads these locations and no others; findUs also puts the device's GPS fix near them.
 * Screens load on the app's threads, so the tests wait through findUsMap or waitFor, then click
 * views by id and read what shows with texts. The location setting that one helper turns off is
 * turned back on after each test.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.maps.MapView;
import com.ixratro.sofia.common.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** The Find Us tab: the map and list of locations, the search, the categories and a location's details. */
public class FindUsTest extends AppTest {

	/**
	 * startApp resets other statics but not this one, so a test that turns it off would leave the
	 * next test without distances.
	 */
	@After
	public void allowTheCurrentLocationAgain() {
		AppConstants.settings_AllowUseofcurrentlocation = true;
	}

	@Test
	public void theMapPinsTheActiveLocationsAndATappedPinsBalloonArrowOpensItsDetail() throws Exception {
		MapView map = findUs();
		// All pins sit in one overlay.
		assertEquals(1, map.getOverlays().size());
		// Five locations are written and one is inactive, which leaves four pins.
		assertEquals("the closed location has no pin", 4, ((FindUsHelloItemizedOverlay) map.getOverlays().get(0)).size());
		// The map's balloon starts on Downtown, the user's default location, and the map is
		// centred on it.
		assertEquals("Sofia Downtown\n", texts(map));
		assertCentredOn(map, 39.799, -89.644);

		// The search narrows the map to Harbour, the only active location whose name holds harb in
		// any case, and centres on it.
		search("harb");
		assertEquals("Sofia Harbour\n", texts(map));
		assertCentredOn(map, 39.781, -89.662);
		View searched = map.getChildAt(0);
		// Taps a little above the map's centre, on Harbour's pin.
		tap(map, map.getWidth() / 2, map.getHeight() / 2 - 18);
		View balloon = map.getChildAt(0);
		// The tap replaces the search's balloon with a new one at child 0.
		assertNotSame("the pin's tap builds a balloon of its own", searched, balloon);
		assertTrue("the balloon shows", balloon.getHeight() > 0);
		assertEquals("Sofia Harbour\n", texts(balloon));

		// The arrow is the balloon's ImageButton; it opens the detail, and back returns to the map
		// screen.
		arrow(balloon).performClick();
		idle();
		assertTrue(screen() instanceof FindUsLocationDetailActivity);
		assertTrue(texts(screen().getWindow().getDecorView()).contains("Sofia Harbour\n3 Pier Road\nSpringfield\n"));
		pressBack();
		assertTrue(screen() instanceof FindUsActivity);
	}

	@Test
	public void theListShowsTheCategoriesAndEachLocationsNameAddressAndDistanceAndTheSearchFiltersIt() throws Exception {
		findUs();
		clickView(R.id.btnFindUsList);
		View list = screen().findViewById(R.id.llList);
		assertEquals(View.GONE, screen().findViewById(R.id.llMap).getVisibility());
		// Grouped, the categories come first as one line each, then the uncategorised Market with
		// street and city joined and its distance: Market is about 0.05° of latitude and 0.07° of
		// longitude from the device, some 5 miles, shown as 5 mi.
		String grouped = "Express\nTrattoria\nSofia Market\n9 Market Square, Springfield\n5 mi\n";
		assertEquals(grouped, texts(list));

		// Harbour and Market are the active locations whose names hold ar in any case; a search
		// lists them ungrouped, each in full.
		search("AR");
		assertEquals("Sofia Harbour\n3 Pier Road, Springfield\n1 mi\nSofia Market\n9 Market Square, Springfield\n5 mi\n", texts(list));
		search("zzz");
		// No match gives one line saying so; clearing the search restores the grouped list.
		assertEquals("No Location found\n", texts(list));
		clickView(R.id.ivClear);
		assertEquals(grouped, texts(list));
	}

	@Test
	public void theRowsLeaveOutTheDistanceWhenTheSettingsForbidTheCurrentLocation() throws Exception {
		writeLocations();
		deviceAt(39.80, -89.65);
		startApp();
		declineLogin();
		// On the settings screen left after declining, this button turns off the current location
		// before Find Us opens, so the rows lose their distance line.
		clickView(R.id.btnOffCurrentLoc);
		clickTab(2);
		findUsMap();
		clickView(R.id.btnFindUsList);
		assertEquals("Express\nTrattoria\nSofia Market\n9 Market Square, Springfield\n", texts(screen().findViewById(R.id.llList)));
	}

	@Test
	public void theSelectedLocationsDetailShowsItsTextsByTheirFlagsAndOpensTheCallTheMapAndTheLinks() throws Exception {
		findUs();
		clickView(R.id.btnMyLoc);
		// My location opens the detail of the user's location, Downtown, which comes on a later
		// pass of the main thread.
		Activity detail = waitFor(() -> screen() instanceof FindUsLocationDetailActivity ? screen() : null);
		// The zip is 6270 followed by the location id, here 62701; the name, address and phone
		// views are read as one text.
		assertEquals("Sofia Downtown\n12 Main Street\nSpringfield\nIL\n62701\nUSA\n555-0101\n", texts(detail.findViewById(R.id.tvLocationName))
				+ texts(detail.findViewById(R.id.tvLocationAddress)) + texts(detail.findViewById(R.id.tvPhoneNumber)));
		// Monday has its IsMondayStartTime flag and Tuesday has none, so only Monday's hours show.
		assertEquals("Monday's first hours only", "Hours of Operation\nMonday\n11:00 AM\n - \n10:00 PM\n",
				texts(detail.findViewById(R.id.llHoursOfOperation)));
		assertEquals("Parking behind the building.\n", texts(detail.findViewById(R.id.tvComment)));

		clickView(R.id.btnCallUs);
		AlertDialog call = (AlertDialog) latestDialog();
		assertEquals("Sofia Trattoria:\nSofia Downtown", shadowOf(call).getTitle().toString());
		assertEquals("Call 555-0101?", shadowOf(call).getMessage().toString());
		// The negative button is the one that places the call; the call intent is started through
		// the tabs activity, so it is read there.
		call.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent dial = ((ShadowActivity) Shadow.extract(tabs)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:555-0101", dial.getDataString());

		clickView(R.id.btnFindUs);
		// The map screen shows only the selected location, in an overlay of its own kind, with its
		// name and address in the balloon.
		assertTrue(screen() instanceof FindUsLocation);
		MapView map = map();
		assertTrue(map.getOverlays().get(0) instanceof FindUsSelectedHelloItemizedOverlay);
		assertEquals(1, ((FindUsHelloItemizedOverlay) map.getOverlays().get(0)).size());
		assertEquals("Sofia Downtown\n12 Main Street, Springfield\n", texts(map));
		// Tapping the balloon asks before leaving the app for directions; the negative button just
		// closes the question.
		map.getChildAt(0).performClick();
		AlertDialog directions = (AlertDialog) latestDialog();
		assertEquals("Warning", shadowOf(directions).getTitle().toString());
		assertEquals("Would you like to leave this app and get directions to this Location?", shadowOf(directions).getMessage().toString());
		directions.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(!directions.isShowing());
		clickView(R.id.btnLocs);
		// btnLocs returns to the same detail instance.
		assertEquals(detail, screen());

		// Each link button shows because Downtown's details give its link, and its flag where one
		// exists; site and calendar open WebViewDemo2 with LINK, the review, reservation and
		// social links open WebViewDemo with SocializerLink, and the media buttons open the media
		// screen with type.
		assertOpens(R.id.btnWebSite, WebViewDemo2.class, AppConstants.LINK, "http://sofia.example/1");
		assertOpens(R.id.btnCalendarWebsite, WebViewDemo2.class, AppConstants.LINK, "http://sofia.example/1/calendar");
		assertOpens(R.id.btnReadReviewYealp, WebViewDemo.class, "SocializerLink", "http://yelp.example/sofia");
		assertOpens(R.id.btnCitySearch, WebViewDemo.class, "SocializerLink", "http://citysearch.example/sofia");
		assertOpens(R.id.btnReservationUrl, WebViewDemo.class, "SocializerLink", "http://sofia.example/1/reserve");
		assertOpens(R.id.btnFaceBook, WebViewDemo.class, "SocializerLink", "http://facebook.example/sofia");
		assertOpens(R.id.btnTwitter, WebViewDemo.class, "SocializerLink", "http://twitter.example/sofia");
		assertOpens(R.id.btnFourSquare, WebViewDemo.class, "SocializerLink", "http://foursquare.example/sofia");
		assertOpens(R.id.btnYouTube, WebViewDemo.class, "SocializerLink", "http://youtube.example/sofia");
		assertOpens(R.id.btnPhotoAvailable, FindusMediaByLocation.class, "type", "photos");
		assertOpens(R.id.btnVideoAvailable, FindusMediaByLocation.class, "type", "videos");
	}

	@Test
	public void makingAnotherLocationMineShowsItInTheTitleBarsOfTheMenuAndHomeTabs() throws Exception {
		findUs();
		// Stored before the Menu tab opens, this marks the app as logged in, as accepting the
		// first start's prompt does; with it set the title bars show the user's location.
		context.getSharedPreferences(AppConstants.Appname, 0).edit().putString(AppConstants.APP_STATUS, "true").commit();
		clickTab(1);
		assertEquals("Sofia Downtown", ((Base) screen()).tvSubTitle.getText().toString());
		clickTab(2);
		harbourDetail();
		// The dialog seen before the tap lets the wait tell the sync's loader from any earlier
		// dialog.
		Dialog before = latestDialog();
		clickView(R.id.ivLocation);
		Dialog syncing = waitFor(() -> latestDialog() != before ? latestDialog() : null);
		// The loader closes when the sync ends; only then is Harbour the user's location.
		waitFor(() -> !syncing.isShowing());
		pressBack();

		// Switching tabs after the sync shows Harbour in both the Menu and Home title bars.
		clickTab(1);
		assertTrue(screen() instanceof MenuTypeActivity);
		assertEquals("Sofia Harbour", ((Base) screen()).tvSubTitle.getText().toString());
		clickTab(0);
		assertTrue(screen() instanceof HomeActivity);
		assertEquals("Sofia Harbour", ((Base) screen()).tvSubTitle.getText().toString());
	}

	@Test
	public void aLocationChangeThatCannotReachTheServiceSaysItCannotSyncAndOkClosesTheDetail() throws Exception {
		findUs();
		harbourDetail();
		// With the service stopped, the sync after the tap cannot reach it.
		service.stop();
		clickView(R.id.ivLocation);
		// Waits by title, since the loader is the latest dialog for a while.
		AlertDialog failed = waitFor(() -> latestDialog() instanceof AlertDialog
				&& "Unable to Sync.".equals(String.valueOf(shadowOf((AlertDialog) latestDialog()).getTitle())) ? (AlertDialog) latestDialog() : null);
		assertEquals("Unable to sync App and collect recent changes to the App.", shadowOf(failed).getMessage().toString());
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK closes the detail back to the list screen, and Downtown, id 1, stays the user's
		// location.
		assertTrue(screen() instanceof FindUsActivity);
		assertEquals("1", AppConstants.getSelectedLocationId());
	}

	@Test
	public void aCategoryShowsItsLocationsOnceOnTheMapCentredOnTheSelectedOneAndGoesBackToTheCategories() throws Exception {
		findUs();
		clickView(R.id.btnFindUsList);
		// Trattoria holds Harbour and Downtown; its map balloon and centre go to Downtown, the
		// user's location.
		clickText("Trattoria");
		MapView map = waitFor(() -> screen() instanceof FindUsListActivity && map().getChildCount() > 0 ? map() : null);
		assertEquals("Sofia Downtown\n", texts(map));
		assertCentredOn(map, 39.799, -89.644);
		clickView(R.id.btnFindUsList);
		// The category's list shows both with distances: Harbour, about 1.5 miles off, reads 1 mi
		// and Downtown, about 0.3, reads 0 mi.
		assertEquals("Sofia Harbour\n3 Pier Road, Springfield\n1 mi\nSofia Downtown\n12 Main Street, Springfield\n0 mi\n",
				texts(screen().findViewById(R.id.llList)));
		clickView(R.id.btnFindUsMap);
		// Going back to the map must not add a second overlay or pin.
		assertEquals(1, map.getOverlays().size());
		assertEquals(2, ((FindUsHelloItemizedOverlay) map.getOverlays().get(0)).size());
		assertEquals("Sofia Downtown\n", texts(map));
		assertCentredOn(map, 39.799, -89.644);

		// locs goes back to the categories screen.
		clickView(R.id.locs);
		assertTrue(screen() instanceof FindUsActivity);
	}

	@Test
	public void aLocationWithoutHoursOrPhoneShowsNeither() throws Exception {
		findUs();
		clickView(R.id.btnFindUsList);
		// Express holds only Airport among active locations, since Old Mill is closed.
		clickText("Express");
		waitFor(() -> screen() instanceof FindUsListActivity && map().getChildCount() > 0 ? screen() : null);
		clickView(R.id.btnFindUsList);
		// Airport has no hours and no phone fields, so both their sections are gone.
		clickText("Sofia Airport");
		assertTrue(screen() instanceof FindUsLocationDetailActivity);
		assertEquals(View.GONE, screen().findViewById(R.id.llHoursOfOperation).getVisibility());
		assertEquals(View.GONE, screen().findViewById(R.id.rlCallUs).getVisibility());
	}

	@Test
	public void withOneLocationTheFindUsTabOpensItsDetailWithNoWayToAList() throws Exception {
		// Only Downtown is written, so the tab opens its detail straight away.
		Files.write(new File(data, "LocationObject.xml").toPath(), ("<ArrayOfLocationObject>"
				+ location(1, 1, "Sofia Downtown", "12 Main Street", "", 0, 39.799, -89.644, "true", "") + "</ArrayOfLocationObject>").getBytes("UTF-8"));
		startApp();
		clickTab(2);
		assertTrue(screen() instanceof FindUsLocationDetailActivity);
		assertTrue(texts(screen().findViewById(R.id.tvLocationName)).contains("Sofia Downtown"));
		// The left button, the way back to a list, is hidden.
		assertEquals(View.GONE, screen().findViewById(R.id.btnLeft).getVisibility());
	}

	@Test
	public void withTheUsersLocationGoneTheMapShowsTheFirstAndTheCategoriesList() throws Exception {
		// Grouped, Harbour goes under Trattoria and Market shows in full, with no distance since
		// the current location is off.
		assertEquals("Trattoria\nSofia Market\n9 Market Square, Springfield\n", withoutTheUsersLocation(""));
	}

	@Test
	public void withTheUsersLocationGoneTheMapShowsTheFirstAndTheLocationsList() throws Exception {
		// The later GroupByCategory tag in each record, false, is the one that counts, so both
		// locations show in full.
		assertEquals("Sofia Harbour\n3 Pier Road, Springfield\nSofia Market\n9 Market Square, Springfield\n",
				withoutTheUsersLocation("<GroupByCategory>false</GroupByCategory>"));
	}

	/** Opens Find Us on two locations, neither the user's default, with these fields; returns the list's texts. */
	private String withoutTheUsersLocation(String more) throws Exception {
		// Neither id 2 nor id 4 is the user's default, id 1.
		Files.write(new File(data, "LocationObject.xml").toPath(), ("<ArrayOfLocationObject>"
				+ location(2, 1, "Sofia Harbour", "3 Pier Road", "Trattoria", 1, 39.781, -89.662, "true", more)
				+ location(4, 2, "Sofia Market", "9 Market Square", "", 0, 39.750, -89.720, "true", more) + "</ArrayOfLocationObject>").getBytes("UTF-8"));
		// Turned off before the start; the After method turns it back on.
		AppConstants.settings_AllowUseofcurrentlocation = false;
		startApp();
		clickTab(2);
		MapView map = findUsMap();
		// With the user's location absent, the map's balloon and centre go to the first location
		// written, Harbour.
		assertEquals("Sofia Harbour\n", texts(map));
		assertCentredOn(map, 39.781, -89.662);
		clickView(R.id.btnFindUsList);
		return texts(screen().findViewById(R.id.llList));
	}

	@Test
	public void withOneLocationNotYetMineMakingItMineSyncsWithNoListToRefresh() throws Exception {
		Files.write(new File(data, "LocationObject.xml").toPath(), ("<ArrayOfLocationObject>"
				+ location(2, 1, "Sofia Harbour", "3 Pier Road", "", 0, 39.781, -89.662, "true", "") + "</ArrayOfLocationObject>").getBytes("UTF-8"));
		// Clearing the static list-screen reference leaves no list to refresh when the sync ends.
		FindUsActivity.findUsActivity = null;
		startApp();
		clickTab(2);
		Dialog before = latestDialog();
		clickView(R.id.ivLocation);
		// The sync's loader shows and closes, after which id 2 is the user's location.
		Dialog syncing = waitFor(() -> latestDialog() != before ? latestDialog() : null);
		assertTrue(waitFor(() -> !syncing.isShowing()));
		assertEquals("2", AppConstants.getSelectedLocationId());
	}

	@Test
	public void withAllLocationsClosedTheListIsEmpty() throws Exception {
		Files.write(new File(data, "LocationObject.xml").toPath(), ("<ArrayOfLocationObject>"
				+ location(1, 1, "Sofia Downtown", "12 Main Street", "", 0, 39.799, -89.644, "false", "")
				+ location(2, 2, "Sofia Harbour", "3 Pier Road", "", 0, 39.781, -89.662, "false", "") + "</ArrayOfLocationObject>").getBytes("UTF-8"));
		startApp();
		clickTab(2);
		// The loader the tab opens with; its closing means the load is over.
		Dialog loading = latestDialog();
		assertTrue(waitFor(() -> !loading.isShowing()));
		clickView(R.id.btnFindUsList);
		// Both locations are inactive, so the list shows no text at all.
		assertEquals("", texts(screen().findViewById(R.id.llList)));
	}

	/** Starts the app on our locations, the device near them, and opens the Find Us tab; returns its map. */
	private MapView findUs() throws Exception {
		writeLocations();
		deviceAt(39.80, -89.65);
		startApp();
		clickTab(2);
		return findUsMap();
	}

	/** Waits for the Find Us tab's screen to load its locations; returns its map. */
	private MapView findUsMap() {
		// The map gains its balloon child only once the locations are loaded, so a child count
		// above 0 marks the end of loading.
		return waitFor(() -> screen() instanceof FindUsActivity && map().getChildCount() > 0 ? map() : null);
	}

	/** Finds the Harbour location in the list and opens its details. */
	private void harbourDetail() {
		// Searching harbour in the list leaves one row, which opens the detail.
		clickView(R.id.btnFindUsList);
		search("harbour");
		clickText("Sofia Harbour");
		assertTrue(screen() instanceof FindUsLocationDetailActivity);
	}

	private MapView map() {
		return (MapView) screen().findViewById(R.id.map);
	}

	/**
	 * Setting the text runs the search, and idle lets the result show.
	 */
	private void search(String text) {
		((EditText) screen().findViewById(R.id.etSearchList)).setText(text);
		idle();
	}

	private void clickView(int id) {
		screen().findViewById(id).performClick();
		idle();
	}

	/** The button shows and opens the screen with the extra, and back returns. */
	private void assertOpens(int button, Class<? extends Activity> opened, String extra, String value) {
		Activity detail = screen();
		assertTrue(detail.findViewById(button).isShown());
		clickView(button);
		assertEquals(opened, screen().getClass());
		assertEquals(value, screen().getIntent().getStringExtra(extra));
		pressBack();
		// Back must return the same detail instance that opened the screen.
		assertEquals(detail, screen());
	}

	private static void assertCentredOn(MapView map, double latitude, double longitude) {
		// Degrees times a million, cut to an int, are the unit of getLatitudeE6 and
		// getLongitudeE6.
		assertEquals((int) (latitude * 1000000.0), map.getMapCenter().getLatitudeE6());
		assertEquals((int) (longitude * 1000000.0), map.getMapCenter().getLongitudeE6());
	}

	/**
	 * The first ImageButton child of the balloon is taken as its arrow.
	 */
	private static View arrow(View balloon) {
		for (int i = 0; i < ((ViewGroup) balloon).getChildCount(); i++)
			if (((ViewGroup) balloon).getChildAt(i) instanceof ImageButton)
				return ((ViewGroup) balloon).getChildAt(i);
		throw new AssertionError("no arrow on the balloon");
	}

	private static void tap(View view, float x, float y) {
		// A down and an up at the same point and time make a tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The device's location, as its GPS gives it to the splash screen. */
	private void deviceAt(double latitude, double longitude) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The provider must be enabled as well as given the fix.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * Locations of our own: Harbour and Downtown (the user's default) in the category Trattoria,
	 * Airport in Express with no hours and no phone, Market in none, and a closed one in Express.
	 */
	private void writeLocations() throws Exception {
		// Harbour gets the hours and a phone of its own but no flags or links; Downtown gets the
		// hours and every detail; Market gets only the hours; Airport gets nothing more.
		String hours = "<IsHour>1</IsHour><MondayStartTime>11:00 AM</MondayStartTime><MondayEndTime>10:00 PM</MondayEndTime>"
				+ "<IsMondayStartTime>1</IsMondayStartTime><TuesdayStartTime>5:00 PM</TuesdayStartTime><TuesdayEndTime>11:00 PM</TuesdayEndTime>";
		// Each link has the tag that assertOpens checks, and the review and media buttons have
		// their flags too.
		String details = "<Phone>555-0101</Phone><IsPhoneAv>1</IsPhoneAv><LocationComment>Parking behind the building.</LocationComment>"
				+ "<WebSiteName>http://sofia.example/1</WebSiteName><CalenderWebsite>http://sofia.example/1/calendar</CalenderWebsite>"
				+ "<ReservationURL>http://sofia.example/1/reserve</ReservationURL><ReadReviewYealp>1</ReadReviewYealp>"
				+ "<ReadReviewYealpLink>http://yelp.example/sofia</ReadReviewYealpLink><ReadReviewsearch>1</ReadReviewsearch>"
				+ "<ReadReviewSearchLink>http://citysearch.example/sofia</ReadReviewSearchLink><Facebook>http://facebook.example/sofia</Facebook>"
				+ "<Twitter>http://twitter.example/sofia</Twitter><Foursquare>http://foursquare.example/sofia</Foursquare>"
				+ "<Youtube>http://youtube.example/sofia</Youtube><PhotoAvailable>1</PhotoAvailable><VideoAvailable>1</VideoAvailable>";
		Files.write(new File(data, "LocationObject.xml").toPath(), ("<ArrayOfLocationObject>"
				+ location(2, 1, "Sofia Harbour", "3 Pier Road", "Trattoria", 1, 39.781, -89.662, "true", hours + "<Phone>555-0202</Phone>")
				+ location(1, 2, "Sofia Downtown", "12 Main Street", "Trattoria", 1, 39.799, -89.644, "true", hours + details)
				+ location(3, 3, "Sofia Airport", "1 Terminal Drive", "Express", 2, 40.150, -89.360, "true", "")
				+ location(4, 4, "Sofia Market", "9 Market Square", "", 0, 39.750, -89.720, "true", hours)
				+ location(5, 5, "Sofia Old Mill", "7 Mill Lane", "Express", 2, 39.700, -89.600, "false", hours)
				+ "</ArrayOfLocationObject>").getBytes("UTF-8"));
	}

	private static String location(int id, int order, String name, String street, String category, int categoryOrder, double latitude,
			double longitude, String active, String more) {
		// The zip ends in the id and every record is grouped by category; more comes after these
		// fields, so a caller can add tags or repeat one such as GroupByCategory.
		return "<LocationObject><LocationId>" + id + "</LocationId><LocationName>" + name + "</LocationName><Street>" + street
				+ "</Street><City>Springfield</City><State>IL</State><Zip>6270" + id + "</Zip><Country>USA</Country><CatName>" + category
				+ "</CatName><CatOrder>" + categoryOrder + "</CatOrder><GroupByCategory>true</GroupByCategory><Active>" + active
				+ "</Active><isLocationClickable>1</isLocationClickable><Latitude>" + latitude + "</Latitude><Longitude>" + longitude
				+ "</Longitude><OrderNo>" + order + "</OrderNo>" + more + "<Modified>2025-01-06T09:00:00</Modified></LocationObject>";
	}
}
