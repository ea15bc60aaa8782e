/*
 * Drives the app's media screens through their UI under Robolectric, against the test's copy of
 * the service's data, which each test edits before or during its run. A @Before step appends extra
 * gallery and location records to the data files. Each test then reaches a screen by tapping
 * through the app, waits for the grids to get adapters from the download, and checks counts,
 * visibility, button backgrounds, the viewer's selection and the intents started for videos. The
 * helpers share screen(), clickText(), waitFor(), data and context from AppTest. offline() changes
 * the shadowed connectivity state for the rest of a test.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.controls.FriendlyGallery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The media screens from the app's start: the Home tab's Media row (the gallery, or its categories
 * when the business groups media), the photo viewer, and a location's media from Find Us. Besides
 * the sample's media the service has media of the test's own: two categories (Wine Cellar with two
 * photos and a video, Garden with a photo) and a photo at each location, plus a video at location 2.
 */
public class MediaTest extends AppTest {

	/**
	 * Runs before every test, so each test sees four general and three location records on top of
	 * the sample's. Each edit replaces the root's closing tag with the new records followed by
	 * that tag again, which appends them at the end of the list.
	 */
	@Before
	public void ownMedia() throws Exception {
		// G11 is the only new record with a description, and the viewer test later reads it as the
		// caption.
		edit("GeneralMedia.xml", "</GeneralGallery>",
				general("G11", "Cellar racks", "Wine Cellar", "Photo", "Larg_chianti.png", "Small_chianti.png", "The oldest vintages.")
						+ general("G12", "Barrel room", "Wine Cellar", "Photo", "Larg_cake.png", "Small_cake.png", "")
						+ general("G13", "Tasting night", "Wine Cellar", "Video", "{base}videos/tasting.mp4", "{base}images/video_kitchen.png", "")
						+ general("G14", "Garden tables", "Garden", "Photo", "Larg_espresso.png", "Small_espresso.png", "")
						+ "</GeneralGallery>");
		// Location 1 gets one photo, and location 2 gets a photo and a video. The Find Us test
		// opens location 2.
		edit("LocationMedia.xml", "</LocationGallery>",
				location("L11", "Downtown bar", "1", "Photo", "Larg_eggs.png", "Small_eggs.png")
						+ location("L12", "Harbour pier", "2", "Photo", "Larg_penne.png", "Small_penne.png")
						+ location("L13", "Harbour at night", "2", "Video", "{base}videos/harbour.mp4", "{base}images/video_loc1.png")
						+ "</LocationGallery>");
	}

	@Test
	public void theGallerySwitchesPhotosAndVideosOpensAPhotoAtItsPlaceAndPlaysAVideo() throws Exception {
		// With GroupByMedia set to 0, Media opens the flat gallery (HomeMedia) instead of the
		// category list that the sample's value 1 gives.
		edit("UserDetails.xml", "<GroupByMedia>1</GroupByMedia>", "<GroupByMedia>0</GroupByMedia>");
		HomeMedia media = (HomeMedia) openMedia();
		// Waiting on each grid's adapter makes the counts below read the downloaded lists, not the
		// empty layout.
		GridView locationPhotos = filled(media, R.id.gridLocationPhotos);
		assertEquals(5, filled(media, R.id.gridGeneralPhotos).getCount());
		// There are four location photos: the sample's two plus L11 and L12. Child 3 is the last
		// of them, L12, and the viewer must open it at the same position 3.
		assertEquals(4, locationPhotos.getCount());
		assertEquals(1, filled(media, R.id.gridFanPhotos).getCount());
		assertShows(media, R.id.llMediaPhotos, R.id.llMediaVideos);
		// photo2 is the selected background of the Photos button. After switching to Videos it
		// goes back to photo1, and the Videos button gets videos2.
		assertDrawable(R.drawable.photo2, media.btnMediaPhotos);

		// The click starts the viewer through an intent, so idle() lets the new activity come up
		// before screen() reads it.
		locationPhotos.getChildAt(3).performClick();
		idle();
		HomeMediaLocationPhotos viewer = (HomeMediaLocationPhotos) screen();
		assertEquals(3, ((FriendlyGallery) viewer.findViewById(R.id.gallery)).getSelectedItemPosition());
		assertEquals("Harbour pier", text(viewer, R.id.tvImageTitle));
		pressBack();
		// Back returns to the same HomeMedia instance, so its grids are still filled.
		assertEquals(media, screen());

		media.btnMediaVideos.performClick();
		assertShows(media, R.id.llMediaVideos, R.id.llMediaPhotos);
		assertDrawable(R.drawable.photo1, media.btnMediaPhotos);
		assertDrawable(R.drawable.videos2, media.btnMediaVideos);
		// The sample has one location video, and L13 adds a second.
		assertEquals(2, filled(media, R.id.gridLocationVideos).getCount());
		assertEquals(1, filled(media, R.id.gridMenuItemVideos).getCount());
		// Child 1 of the general videos is expected to be G13, Tasting night.
		filled(media, R.id.gridGeneralVideos).getChildAt(1).performClick();
		assertPlays("videos/tasting.mp4");
	}

	@Test
	public void aCategoryRowOpensThatCategorysPhotosAndVideos() throws Exception {
		// GroupByMedia keeps the sample's 1 here, so Media opens the category list.
		HomeMediaCategory categories = (HomeMediaCategory) openMedia();
		ListView list = waitFor(() -> find(categories.getWindow().getDecorView(), ListView.class));
		// Categories appear in the data's order, with the sample's Dining Room and Kitchen before
		// the two added here. texts() puts a newline after each shown text.
		assertEquals("Dining Room\nKitchen\nWine Cellar\nGarden\n", texts(list));

		clickText("Wine Cellar");
		HomeMediaByCategory category = (HomeMediaByCategory) screen();
		GridView photos = filled(category, R.id.gridMediaPhotos);
		assertEquals("Wine Cellar Photos", text(category, R.id.tvPhotosName));
		// The two photos are G11 and G12. G13 is a video and counts only on the Videos side.
		assertEquals(2, photos.getCount());
		category.findViewById(R.id.btnVideos).performClick();
		assertShows(category, R.id.llMediaVideos, R.id.llMediaPhotos);
		assertEquals("Wine Cellar Videos", text(category, R.id.tvGenVid));
		assertEquals(1, filled(category, R.id.gridMediaVideos).getCount());
		((GridView) category.findViewById(R.id.gridMediaVideos)).getChildAt(0).performClick();
		assertPlays("videos/tasting.mp4");
	}

	@Test
	public void theViewerSwipesToAnotherPhotoWithItsCaptionAndTheInfoPanel() throws Exception {
		openMedia();
		clickText("Wine Cellar");
		// Child 1 is Barrel room (G12), which leaves position 0 for a swipe back to reach.
		filled(screen(), R.id.gridMediaPhotos).getChildAt(1).performClick();
		idle();
		HomeMediaLocationPhotos viewer = (HomeMediaLocationPhotos) screen();
		FriendlyGallery gallery = viewer.findViewById(R.id.gallery);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("Barrel room", text(viewer, R.id.tvImageTitle));
		// G12's description is empty, so its text view stays hidden.
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.tvItemDescription).getVisibility());
		// Narrow screens load the image cropped to the screen's size.
		ImageView image = gallery.getSelectedView().findViewById(R.id.imageview);
		// The bitmap is set after the image loads, hence the wait for a non-null drawable.
		BitmapDrawable drawable = (BitmapDrawable) waitFor(() -> image.getDrawable());
		assertEquals(AppConstants.DEVICE_WIDTH, drawable.getBitmap().getWidth());

		// Opening the info view shows the header and the footer and hides the info icon.
		viewer.findViewById(R.id.ivOpenInfoView).performClick();
		assertShows(viewer, R.id.llMediaHeder, R.id.llInfoIcon);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.llMediaFooter).getVisibility());
		// Dragging right, from x 20 to x 300, selects the previous item: position 1 goes to 0.
		swipe(gallery, 20, 300);
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals("Cellar racks", text(viewer, R.id.tvImageTitle));
		// G11 is the one new record with a description, so the caption now shows it.
		assertEquals("The oldest vintages.", text(viewer, R.id.tvItemDescription));
		// Changing the photo closes the info view: the header hides, the icon returns and the
		// footer is gone.
		assertShows(viewer, R.id.llInfoIcon, R.id.llMediaHeder);
		assertEquals(View.GONE, viewer.findViewById(R.id.llMediaFooter).getVisibility());
		// Opening and then closing the panel by its close button brings the icon and the footer
		// back.
		viewer.findViewById(R.id.ivOpenInfoView).performClick();
		viewer.findViewById(R.id.ivCloseInfoView).performClick();
		assertShows(viewer, R.id.llInfoIcon, R.id.llMediaFooter);
	}

	@Test
	public void aLocationsDetailOpensThatLocationsPhotosOrVideos() throws Exception {
		startAtHome();
		openHarboursDetail();
		// The detail's Photos row opens FindusMediaByLocation on its photo half.
		clickText("Photos");
		FindusMediaByLocation media = (FindusMediaByLocation) screen();
		GridView photos = filled(media, R.id.gridMediaPhotos);
		assertEquals("Location Gallery", text(media, R.id.tvPhotosName));
		// Two photos: the sample's one for location 2 plus L12.
		assertEquals(2, photos.getCount());
		assertShows(media, R.id.llMediaPhotos, R.id.llMediaVideos);
		// Child 1 is L12, the Harbour pier photo.
		photos.getChildAt(1).performClick();
		idle();
		assertEquals("Harbour pier", text(screen(), R.id.tvImageTitle));
		pressBack();

		media.findViewById(R.id.btnVideos).performClick();
		// Once selected, the Videos button's background changes to videos2.
		assertDrawable(R.drawable.videos2, media.findViewById(R.id.btnVideos));
		assertEquals(1, filled(media, R.id.gridMediaVideos).getCount());
		((GridView) media.findViewById(R.id.gridMediaVideos)).getChildAt(0).performClick();
		assertPlays("videos/harbour.mp4");

		// Back on the location detail, its Videos row opens the same screen already on its video
		// half.
		pressBack();
		clickText("Videos");
		assertShows(screen(), R.id.llMediaVideos, R.id.llMediaPhotos);
		assertEquals(1, filled(screen(), R.id.gridMediaVideos).getCount());
	}

	/** Offline, the categories, a category and a location say so; a category with nothing in it shows nothing. */
	@Test
	public void offlineEachMediaScreenSaysItCannotSyncAndAnEmptyCategoryShowsNoSection() throws Exception {
		HomeMediaCategory categories = (HomeMediaCategory) openMedia();
		// Waiting for the list means the categories were downloaded before the data changes below.
		waitFor(() -> find(categories.getWindow().getDecorView(), ListView.class));
		// The garden's only photo is taken down after the list came.
		edit("GeneralMedia.xml", general("G14", "Garden tables", "Garden", "Photo", "Larg_espresso.png", "Small_espresso.png", ""), "");
		clickText("Garden");
		Activity garden = screen();
		// The Garden screen's own download now finds nothing and hides the photo section. The wait
		// covers that download.
		waitFor(() -> garden.findViewById(R.id.llMediaPhotos).getVisibility() == View.GONE);
		garden.findViewById(R.id.btnVideos).performClick();
		assertEquals(View.GONE, garden.findViewById(R.id.llMediaVideos).getVisibility());
		// No error dialog shows, so an empty category does not count as a failed sync.
		assertFalse(latestDialog().isShowing());
		pressBack();

		// From here on every download of this test fails as offline.
		offline();
		clickText("Wine Cellar");
		Activity cellar = screen();
		assertEquals("Unable to Sync.", cannotSync().toString());
		assertEquals(View.GONE, cellar.findViewById(R.id.llMediaPhotos).getVisibility());
		// Two backs return to where the Media row can be tapped again.
		pressBack();
		pressBack();
		clickText("Media");
		Activity again = screen();
		assertEquals("Unable to Sync.", cannotSync().toString());
		// The categories screen keeps the list from its earlier download, and after OK the app is
		// back on HomeActivity.
		assertTrue("the categories read before stay", texts(again.getWindow().getDecorView()).contains("Wine Cellar"));
		assertTrue(screen() instanceof HomeActivity);

		// Still offline, the location's media screen fails the same way and hides its photos.
		openHarboursDetail();
		clickText("Photos");
		Activity location = screen();
		assertEquals("Unable to Sync.", cannotSync().toString());
		assertEquals(View.GONE, location.findViewById(R.id.llMediaPhotos).getVisibility());
	}

	/** Location media hide when IsLocationPhoto is "false"; offline or on a failed call the gallery says so and closes. */
	@Test
	public void theGalleryHidesLocationMediaOnItsFlagAndClosesWhenItCannotSync() throws Exception {
		edit("UserDetails.xml", "<GroupByMedia>1</GroupByMedia>", "<GroupByMedia>0</GroupByMedia>");
		// Both flags off: the flat gallery opens and its location media are hidden.
		edit("UserDetails.xml", "<IsLocationPhoto>true</IsLocationPhoto>", "<IsLocationPhoto>false</IsLocationPhoto>");
		HomeMedia media = (HomeMedia) openMedia();
		// The location grid is still filled with four items, though it and its headers are hidden.
		// The general section stays.
		assertEquals(4, filled(media, R.id.gridLocationPhotos).getCount());
		assertEquals(View.GONE, media.findViewById(R.id.llLoc).getVisibility());
		assertEquals(View.GONE, media.findViewById(R.id.gridLocationPhotos).getVisibility());
		assertEquals(View.GONE, media.findViewById(R.id.llLocVid).getVisibility());
		assertEquals(View.VISIBLE, media.findViewById(R.id.llGen).getVisibility());
		pressBack();

		// A failed call: the service answers 500 for a library it cannot read.
		Files.write(new File(data, "FansMedia.xml").toPath(), "<FansGallery>".getBytes(StandardCharsets.UTF_8));
		clickText("Media");
		// The failing download shows the dialog, and after OK the gallery closes with HomeActivity
		// on top.
		assertEquals("Unable to Sync.", cannotSync().toString());
		assertTrue(screen() instanceof HomeActivity);
		// Offline gives the same dialog and the same close.
		offline();
		clickText("Media");
		assertEquals("Unable to Sync.", cannotSync().toString());
		assertTrue(screen() instanceof HomeActivity);
	}

	/** The home screen, as a user reaches it: the first start's login prompt declined, then the app started again. */
	/** Find Us, its list, then the location at the harbour. */
	private void openHarboursDetail() {
		// Tab 2 is Find Us. Its list button shows the locations once they load, hence the wait for
		// the harbour's row.
		clickTab(2);
		screen().findViewById(R.id.btnFindUsList).performClick();
		waitFor(() -> texts(screen().getWindow().getDecorView()).contains("Sofia Harbour"));
		clickText("Sofia Harbour");
	}

	/**
	 * Starts on the home screen and taps Extras, then Media. The screen returned is HomeMedia or
	 * HomeMediaCategory, depending on GroupByMedia.
	 */
	private Activity openMedia() {
		startAtHome();
		clickText("Extras");
		clickText("Media");
		return screen();
	}

	/** The grid once the screen's download has given it its adapter. */
	private static GridView filled(Activity screen, int id) {
		GridView grid = screen.findViewById(id);
		waitFor(() -> grid.getAdapter());
		return grid;
	}

	/** The title of the dialog that the download's failure showed (not the loader), after its OK was tapped. */
	private static CharSequence cannotSync() {
		// The wait passes over the progress loader, which is also a dialog, and over dismissed
		// dialogs. It returns the latest dialog only once it is a shown alert.
		AlertDialog dialog = (AlertDialog) waitFor(
				() -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog) ? latestDialog() : null);
		CharSequence title = shadowOf(dialog).getTitle();
		// Tapping OK dismisses the alert. The screen's reaction runs later on the main looper, so
		// several idle passes give it time before the caller checks the screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 4; i++)
			idle();
		return title;
	}

	private void assertPlays(String video) {
		Intent intent = null;
		// The video tap's intent may be started by the screen itself or by an activity above it,
		// so the loop walks up getParent() until one reports a started intent.
		for (Activity activity = screen(); activity != null && intent == null; activity = activity.getParent())
			intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The intent's data must be SERVICE_URL followed by the given path, and its target must be
		// the named external player activity.
		assertEquals(AppUrls.SERVICE_URL + video, intent.getDataString());
		assertEquals("com.google.android.youtube.WatchActivity", intent.getComponent().getClassName());
	}

	/** The first view is shown, the second not. */
	private static void assertShows(Activity screen, int shown, int hidden) {
		assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
		// Hidden means anything but VISIBLE, so both GONE and INVISIBLE pass.
		assertFalse(screen.findViewById(hidden).getVisibility() == View.VISIBLE);
	}

	private static void assertDrawable(int drawable, View view) {
		// Drawables cannot be compared directly, so this compares the resource id that the shadow
		// says the background was created from.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger drawn across the gallery from one x to another, then lifted. */
	private static void swipe(View gallery, int fromX, int toX) {
		// All events share one down time. The moves come 20 ms apart over ten steps and the up at
		// 220 ms.
		long time = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int step = 1; step <= 10; step++)
			gallery.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, 200, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, toX, 200, 0));
		// The gallery settles on its new selection over several frames, so ten idle passes let it
		// land.
		for (int i = 0; i < 10; i++)
			idle();
	}

	/** A device without a mobile network (it has no info for one) whose Wi-Fi is off. */
	private void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and Wi-Fi reported as disconnected, neither connection counts as
		// up.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Replaces text in a file of the service's data (its copy for this test). */
	private void edit(String file, String from, String to) throws Exception {
		File path = new File(data, file);
		String text = new String(Files.readAllBytes(path.toPath()), StandardCharsets.UTF_8);
		// A missing match fails the test instead of leaving the data unchanged. replace() changes
		// every occurrence, not only the first.
		assertTrue(file + " holds " + from, text.contains(from));
		Files.write(path.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	private static String general(String id, String name, String category, String type, String image, String thumbnail, String description) {
		// Values go in as given, without escaping, so they must not contain XML markup characters.
		return "<GeneralMedia><sGeneralId>" + id + "</sGeneralId><Name>" + name + "</Name><CatName>" + category
				+ "</CatName><MediaType>" + type + "</MediaType><MediaItemName>" + image + "</MediaItemName><ThumbnailPath>" + thumbnail
				+ "</ThumbnailPath><Description>" + description + "</Description></GeneralMedia>";
	}

	private static String location(String id, String name, String locId, String type, String image, String thumbnail) {
		// Every location record gets the category name Location.
		return "<LocationMedia><LocMediaId>" + id + "</LocMediaId><LocItemName>" + name + "</LocItemName><LocId>" + locId
				+ "</LocId><CatName>Location</CatName><MediaType>" + type + "</MediaType><MediaItemName>" + image
				+ "</MediaItemName><ThumbnailPath>" + thumbnail + "</ThumbnailPath></LocationMedia>";
	}
}
