/*
 * Robolectric tests of the Menu tab's item detail, its photos and the favourites, driven from the
 * app's start. openItem starts the app, opens tab 1 and waits for each text before tapping it.
 * waitForDetail then polls until the item gallery has a selected page, and shown() returns that
 * page, where each item's own buttons live. add, item, price and category append records to the
 * XML data tables before the start, to build a Specials category with its own prices. favourites
 * is queried by item id to check what the heart changed.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.MenuFavouritesManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.controls.FriendlyGallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The item detail of the Menu tab, its photos and the favourites, from the app's start: the
 * types, a category and its items, as a user taps through them.
 */
public class ItemDetailTest extends AppTest {
	/**
	 * Used only to ask whether an item id is a favourite after the heart is tapped.
	 */
	private final MenuFavouritesManager favourites = new MenuFavouritesManager();

	@Test
	public void theDetailShowsTheItemAndItsSignatureNutritionAndPairings() {
		openItem("Dinner", "Pasta", "Lasagne");
		assertEquals("Browse Pasta", text(R.id.tvBrowseGroupName));
		assertEquals("Lasagne", text(R.id.itemName));
		// texts() joins every text on the shown page, each followed by a line break.
		assertEquals("Nutrition\nPhotos\nVideo\nEmail\nSignature\nSpecial Price :\n$\n14.00 \n"
				+ "Layers of fresh pasta, beef ragu and bechamel.\nGoes well with\nChianti\nEspresso\n", texts(shown()));

		tapShown(R.id.btnSignature);
		assertEquals("Sofia Trattoria's signature item!\nThis is one of restaurant's\nspecialities and recommended\ndishes. Enjoy!",
				shadowOf((AlertDialog) latestDialog()).getMessage().toString());
		tapShown(R.id.btnNutrition);
		String facts = texts(popup().getContentView());
		assertTrue(facts, facts.contains("350 g") && facts.contains("620") && facts.contains("1100 mg") && facts.contains("20%"));

		((ViewGroup) shown().findViewById(R.id.llPairingView)).getChildAt(1).performClick();
		idle();
		// A pairing opens a new detail whose list is the pairings. Espresso, the second pairing
		// (child 1), is at position 1.
		MenuItemDetailActivity pairing = (MenuItemDetailActivity) waitForDetail();
		assertEquals("Espresso", text(R.id.itemName));
		assertEquals("Browse Pasta", text(R.id.tvBrowseGroupName));
		assertEquals("the paired items are its list", 1, pairing.itemPosition);
	}

	@Test
	public void callMailAndVideoGoToThePhoneTheMailAndTheVideoApps() {
		openItem("Dinner", "Pasta", "Lasagne");
		tapShown(R.id.btnEmail);
		AlertDialog ask = (AlertDialog) latestDialog();
		assertEquals("Do you want to open email?", shadowOf(ask).getMessage().toString());
		// The negative button opens the mail app. The intent carries the kitchen address and the
		// item name as subject.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("kitchen@sofia.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Lasagne", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		tapShown(R.id.btnVideo);
		Intent video = started();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The video address is SERVICE_URL followed by the item's video path.
		assertEquals(AppUrls.SERVICE_URL + "videos/lasagne.mp4", video.getDataString());

		// The call button is tapped on the next item's page.
		click(R.id.btnRightArrow);
		tapShown(R.id.btnMenuCall);
		AlertDialog call = (AlertDialog) latestDialog();
		assertEquals("Call 555-0101?", shadowOf(call).getMessage().toString());
		call.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent dial = started();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:555-0101", dial.getDataString());
	}

	@Test
	public void afterASwipeAndTheArrowsTheHeartAndThumbnailAreTheShownItems() throws Exception {
		openItem("Dinner", "Pasta", "Lasagne");
		swipe(1);
		assertEquals("Penne Arrabbiata", text(R.id.itemName));
		click(R.id.ivFaves);
		assertTrue(favourites.isFavorite("103"));

		click(R.id.btnLeftArrow);
		assertEquals("Lasagne", text(R.id.itemName));
		// The heart's background shows the state: fave_icon_new for Lasagne, not yet a favourite,
		// and faves_icon further on for Penne, which is one.
		assertEquals(R.drawable.fave_icon_new, shadowOf(screen().findViewById(R.id.ivFaves).getBackground()).getCreatedFromResId());
		// The heart acts on the item shown (102). It leaves 103, added before the arrow, as it is.
		click(R.id.ivFaves);
		assertTrue("the heart adds the item shown", favourites.isFavorite("102"));
		assertTrue(favourites.isFavorite("103"));
		click(R.id.ivFaves);
		assertFalse("and removes it", favourites.isFavorite("102"));

		click(R.id.btnRightArrow);
		assertEquals("Penne Arrabbiata", text(R.id.itemName));
		assertEquals(R.drawable.faves_icon, shadowOf(screen().findViewById(R.id.ivFaves).getBackground()).getCreatedFromResId());
		// The image mask opens a popup with the large image. It appears later, so the test polls
		// for it.
		click(R.id.ivMask);
		PopupWindow large = waitFor(() -> popup());
		ImageView image = (ImageView) large.getContentView().findViewById(R.id.ivClassifiedDetail);
		assertEquals("the large image of Penne", 200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void theInfoNoteGoesBackToTheItemsThenTheItemsButtonLeaves() {
		openItem("Dinner", "Desserts", "Tiramisu");
		tapShown(R.id.btnInfo);
		// The info button shows the note panel, and the left button then returns to the item
		// gallery.
		assertEquals(View.VISIBLE, screen().findViewById(R.id.llItemInfo).getVisibility());
		assertEquals("Contains raw egg.", text(R.id.tvInfoNote));
		click(R.id.btnLeft);
		assertEquals(View.VISIBLE, screen().findViewById(R.id.foodItemsGallery).getVisibility());

		click(R.id.btnRightArrow);
		tapShown(R.id.btnWebLink);
		assertTrue(screen() instanceof WebViewDemo);
		pressBack();
		// Back from the web link returns to the same item, and only the left button then leaves
		// for the item list.
		assertEquals("Order a celebration cake", text(R.id.itemName));
		click(R.id.btnLeft);
		assertTrue(screen() instanceof MenuFoodItemsListActivity);
	}

	/** The prices: the location's, else the default one, else Price1-3 with their labels; with or without images and pairings. */
	@Test
	public void pricesAreTheLocationsElseTheDefaultElseTheLabelledOnes() throws Exception {
		// A new active category C9 "Specials" in menu type M1.
		add("MenuCategory", "<MenuCategory><CatId>C9</CatId><CategoryName>Specials</CategoryName><MenuTypeId>M1</MenuTypeId><bStatus>1</bStatus>"
				+ "<isMenuNote>false</isMenuNote><OrderNo>5</OrderNo>" + MODIFIED + "</MenuCategory>");
		// Item 901 has only labelled prices. Item 902 has a default price and one labelled price.
		// Item 903 has a default price, labels 2 and 3 and an image.
		add("FoodItems", item("901", "House Wine", "<PriceLabel1>Glass</PriceLabel1><Price1>6.00</Price1><PriceLabel2>Carafe</PriceLabel2>"
				+ "<Price2>15.00</Price2><PriceLabel3>Bottle</PriceLabel3><Price3>28.00</Price3>")
				+ item("902", "Soup of the Day", "<DefaultPrice>5.00</DefaultPrice><PriceLabel1>Bowl</PriceLabel1><Price1>9.00</Price1>")
				+ item("903", "Seafood Platter", "<DefaultPrice>40.00</DefaultPrice><PriceLabel2>For two</PriceLabel2><PriceLabel3>For four</PriceLabel3>"
						+ "<ItemImageName>Small_penne.png</ItemImageName>"));
		// Only 903 has location prices (30, 55, 80). The other two get empty ones.
		add("foodLocationRelation", price("901", "", "", "") + price("902", "", "", "") + price("903", "30.00", "55.00", "80.00"));
		add("foodCategoryRelation", category("901") + category("902") + category("903"));
		add("FoodItempairings", "<FoodItempairings><itemid>903</itemid><pairid>901</pairid>" + MODIFIED + "</FoodItempairings>");

		openItem("Dinner", "Specials", "House Wine");
		// With no location or default price, each label is followed by its own price.
		assertEquals("Glass\n$\n6.00\nCarafe\n$\n15.00\nBottle\n$\n28.00\nHouse Wine.\n", texts(shown()));
		click(R.id.btnRightArrow);
		// The default 5.00 is shown alone. The labelled Bowl 9.00 is not shown.
		assertEquals("$\n5.00 \nSoup of the Day.\n", texts(shown()));
		click(R.id.btnRightArrow);
		// Location prices replace the default 40.00. The first has no label, and 55 and 80 take
		// labels 2 and 3. The image adds Photos, and the pairing adds House Wine.
		assertEquals("Photos\nSpecial Price :\n$\n30.00 \nFor two\n$\n55.00 \nFor four\n$\n80.00 \nSeafood Platter.\nGoes well with\nHouse Wine\n",
				texts(shown()));
	}

	@Test
	public void photosShowTheItemsImagesOrItsLargeImageWithoutTheTabBar() {
		openItem("Dinner", "Pasta", "Lasagne");
		tapShown(R.id.btnMediaPhotos);
		FoodItemPhotosActivity photos = (FoodItemPhotosActivity) screen();
		// The photos screen hides the shared tab bar, and Close shows it again.
		assertEquals(View.GONE, TabActivityDemo.tabWidget.getVisibility());
		FriendlyGallery gallery = waitFor(() -> photoGallery(2));
		assertEquals("Lasagne", text(R.id.tvItemName));
		assertEquals("Larg_lasagne_2.png", AppConstants.vectFoodItemImages.get(0).ImageString);
		click(R.id.btnRightArrow);
		assertEquals(1, gallery.getSelectedItemPosition());
		// Two images: the right arrow selects the last one, and the arrow hides there.
		assertEquals(View.INVISIBLE, photos.findViewById(R.id.btnRightArrow).getVisibility());

		clickText("Close");
		assertEquals(View.VISIBLE, TabActivityDemo.tabWidget.getVisibility());
		assertTrue(screen() instanceof MenuItemDetailActivity);
		click(R.id.btnRightArrow);
		tapShown(R.id.btnMediaPhotos);
		waitFor(() -> photoGallery(1));
		assertEquals("without images of its own, the large image", "Larg_penne.png",
				AppConstants.vectFoodItemImages.get(0).ImageString);

		clickText("Close");
		click(R.id.btnLeftArrow);
		// After the service is stopped, the images cannot load. The gallery must come back empty,
		// not keep the images of the item shown before.
		service.stop();
		tapShown(R.id.btnMediaPhotos);
		Dialog loading = latestDialog();
		waitFor(() -> !loading.isShowing());
		assertEquals("no images of the item shown before", 0, ((FriendlyGallery) screen().findViewById(R.id.itemsGallery)).getCount());
	}

	@Test
	public void theFavouritesListOpensAFavouriteWhoseHeartRemovesIt() throws Exception {
		startApp();
		clickTab(1);
		waitFor(() -> has("Dinner"));
		((EditText) screen().findViewById(R.id.etSearchList)).setText("espresso");
		idle();
		clickText("Tiramisu");
		waitForDetail();
		click(R.id.btnRight);
		assertTrue("faves from the search results", screen() instanceof FavouriteFoodItemsListActivity);
		assertTrue(waitFor(() -> has("No Favorites Selected")));

		click(R.id.btnLeft);
		// Tiramisu is added, then the item the arrow moves to, so the favourites list holds both.
		click(R.id.ivFaves);
		click(R.id.btnRightArrow);
		click(R.id.ivFaves);
		click(R.id.btnRight);
		assertTrue(waitFor(() -> has("Espresso")));
		assertTrue(has("Tiramisu"));
		clickText("Espresso");
		assertTrue(waitForDetail() instanceof FavFoodItemDetailActivity);

		// From a favourite's detail, the swipe and arrows step through the favourites.
		swipe(-1);
		assertEquals("Tiramisu", text(R.id.itemName));
		tapShown(R.id.btnInfo);
		assertEquals("Contains raw egg.", text(R.id.tvInfoNote));
		click(R.id.btnLeft);
		click(R.id.btnRightArrow);
		// This heart removes the item the arrow moved to. The list shown next must then lack
		// Espresso.
		click(R.id.ivFaves);
		assertFalse("the heart removes the item shown", favourites.isFavorite("202"));
		click(R.id.btnLeft);
		assertTrue(screen() instanceof FavouriteFoodItemsListActivity);
		assertTrue("the list shows its refreshed rows at once", has("Tiramisu") && !has("Espresso"));
		clickText("Tiramisu");
		waitForDetail();
		// Removing the last favourite leaves the empty-list message.
		click(R.id.ivFaves);
		assertFalse(favourites.isFavorite("105"));
		click(R.id.btnLeft);
		assertTrue(has("No Favorites Selected") && !has("Tiramisu"));
	}

	// ---- helpers

	private static final String MODIFIED = "<Modified>2025-01-06T09:00:00</Modified>";

	/**
	 * Inserts the records just before the last "</", the root's closing tag. A file with no "</"
	 * makes substring throw.
	 */
	private void add(String table, String records) throws Exception {
		File file = new File(data, table + ".xml");
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		int end = xml.lastIndexOf("</");
		Files.write(file.toPath(), (xml.substring(0, end) + records + "\n" + xml.substring(end)).getBytes(StandardCharsets.UTF_8));
	}

	private static String item(String id, String name, String fields) {
		// OrderNo is set to the id, so items sort by id: 901, 902, 903 is the order the arrows
		// follow.
		return "<FoodItems><ItemId>" + id + "</ItemId><ItemName>" + name + "</ItemName><Description>" + name + ".</Description>" + fields
				+ "<OrderNo>" + id + "</OrderNo><IsActive>true</IsActive><Status>1</Status>" + MODIFIED + "</FoodItems>";
	}

	private static String price(String id, String price, String price2, String price3) {
		// A price row of location 1. Empty prices are written as empty elements.
		return "<foodLocationRelation><itemid>" + id + "</itemid><locationid>1</locationid><locprise>" + price + "</locprise><status>1</status><locprise2>"
				+ price2 + "</locprise2><locprise3>" + price3 + "</locprise3>" + MODIFIED + "</foodLocationRelation>";
	}

	private static String category(String id) {
		// Links the item to category C9.
		return "<foodCategoryRelation><itemid>" + id + "</itemid><categoryid>C9</categoryid>" + MODIFIED + "</foodCategoryRelation>";
	}

	/** Starts the app and taps through the Menu tab to the item's detail. */
	private void openItem(String... taps) {
		startApp();
		clickTab(1);
		for (final String tap : taps) {
			// Each text shows up only after its list loads, so the test waits before tapping.
			waitFor(() -> has(tap));
			clickText(tap);
		}
		waitForDetail();
	}

	private Activity waitForDetail() {
		// Returns the screen once the gallery exists and has a selected page. Null keeps waitFor
		// polling.
		return waitFor(() -> gallery() != null && gallery().getSelectedView() != null ? screen() : null);
	}

	private boolean has(String text) {
		// Matches a view whose text ends with the given text, e.g. "Espresso" in "Espresso\n".
		return texts(screen().getWindow().getDecorView()).contains(text + "\n");
	}

	private FriendlyGallery gallery() {
		return (FriendlyGallery) screen().findViewById(R.id.foodItemsGallery);
	}

	private FriendlyGallery photoGallery(int count) {
		FriendlyGallery gallery = (FriendlyGallery) screen().findViewById(R.id.itemsGallery);
		// Null until the gallery holds the expected number of images, so waitFor keeps polling.
		return gallery.getCount() == count ? gallery : null;
	}

	/** The page of the item shown. */
	private View shown() {
		return gallery().getSelectedView();
	}

	private String text(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen().findViewById(id).performClick();
		idle();
	}

	/** Taps a button of the page shown. */
	private void tapShown(int id) {
		shown().findViewById(id).performClick();
		idle();
	}

	/** Drags the gallery by most of its width, as a finger does: to the next item (1) or the previous one (-1). */
	private void swipe(int to) throws Exception {
		FriendlyGallery gallery = gallery();
		int[] at = new int[2];
		gallery.getLocationOnScreen(at);
		// step = -to × width × 0.08, and eight moves cover 64% of the width. With width 320 and to
		// = 1, step is -25.6 and the finger ends 204.8 px to the left.
		float y = at[1] + gallery.getHeight() / 2f, from = at[0] + gallery.getWidth() / 2f, step = -to * gallery.getWidth() * 0.08f;
		long down = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		// Moves are 20 ms apart, and the finger lifts at 180 ms.
		for (int i = 1; i <= 8; i++)
			gallery.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down + 180, MotionEvent.ACTION_UP, from + 8 * step, y, 0));
		// The gallery settles with a scroller that posts itself until its time is up: let the
		// clock go on between its steps, and the delayed report after the finger lifts come.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// 200 rounds of 5 ms advance the clock by one second, running one posted task each time.
		for (int i = 0; i < 200; i++) {
			SystemClock.sleep(5);
			if (!looper.isIdle())
				looper.runOneTask();
		}
		idle();
	}

	private static PopupWindow popup() {
		// The last popup the app opened, whichever screen opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The intent the screen last started: a child's startActivity reaches its group or the tabs. */
	private Intent started() {
		// Walks from the current screen up through its parents and returns the first intent
		// recorded. Null if none was started.
		for (Activity activity = screen(); activity != null; activity = activity.getParent()) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
				return intent;
		}
		return null;
	}
}
