/*
 * Exercises the Menu tab by writing whole menu tables into the service's data, starting the app
 * and reading the rows each list screen shows under its search bar. ownMenu() replaces the menu
 * tables with a small menu, whose relation tables tie items to types, categories, locations and
 * keywords. openOwnMenu() starts on that menu at location 1. waitForRows() is the main check: it
 * compares every text under the search bar, one per line, against the expected rows.
 * chooseLocation() repeats by hand the state changes that Find Us makes on a location change, then
 * returns to the Menu tab.
 */
package com.ixratro.sofia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.businesslayer.UserAcountBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItems;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The Menu tab from the app's start: the menu types, a type's categories, the item lists, the quick
 * and the advanced search, the web menu and the menu after a location change.
 */
public class MenuTest extends AppTest {

	@Test
	public void theLocationsMenuTypesAreSortedByNameAndOpenTheirCategoriesOrItemsAndTheQuickSearchFindsItsItems() throws Exception {
		// Location 1's types by name, its note among them; Cellar Reserve is offered at location 2 only.
		openOwnMenu();
		assertEquals("no web menu", View.GONE, screen().findViewById(R.id.btnLeft).getVisibility());
		// Kitchen has categories, so it opens MenuCategoryActivity. Wines has none and opens the
		// item list directly.
		clickText("Kitchen");
		assertTrue(screen() instanceof MenuCategoryActivity);
		pressBack();
		clickText("Wines");
		assertTrue(screen() instanceof MenuFoodItemsListActivity);
		pressBack();
		// On the types screen, btnRight opens the favourites list.
		screen().findViewById(R.id.btnRight).performClick();
		idle();
		assertTrue(screen() instanceof FavouriteFoodItemsListActivity);
		pressBack();

		// By its description, by its name.
		search("steak");
		// "steak" matches Ribeye by its description and Aubergine Steak by its name, in OrderNo
		// order 4 then 5.
		waitForRows("Ribeye", "Aubergine Steak");
		// The minestrone is at location 2.
		search("soup");
		waitForRows("No items match your search");
	}

	@Test
	public void aTypesCategoriesAtTheLocationAreSortedByNameAndOpenTheirItems() throws Exception {
		openOwnMenu();
		clickText("Kitchen");
		// The soups are offered at location 2 only.
		waitForRows("All grills come with salad.", "Grill");
		clickText("Grill");
		// Grill's items keep OrderNo order: Ribeye (4) before Aubergine Steak (5).
		waitForRows("Ribeye", "Aubergine Steak");
	}

	@Test
	public void anItemListKeepsItsOrderNotesAndHeadersAndOpensAnItemOrItsWebLink() throws Exception {
		openOwnMenu();
		clickText("Wines");
		// The Wines items come in OrderNo order 1, 2, 10, 11, 12: the header, two wines, the note
		// shown by its description since it has no name, and the web link.
		waitForRows("By the glass", "Vermentino", "Barolo", "Ask for the full list.", "Visit our vineyard");
		clickText("Barolo");
		assertTrue(screen() instanceof MenuItemDetailActivity);
		// The detail gets the list it can page through, which holds the items but not the header
		// or the note. Barolo is at index 1, and the type's name is prefixed with Browse.
		FoodItemDetailObject detail = (FoodItemDetailObject) screen().getIntent().getSerializableExtra("foodItemDetailObject");
		assertEquals(Arrays.asList("Vermentino", "Barolo", "Visit our vineyard"), names(detail.vectFoodItemsForSelected));
		assertEquals(1, detail.itemPosition);
		assertEquals("Browse Wines", detail.parentName);
		pressBack();
		// A web-link row opens WebViewDemo with the item's URL instead of the detail.
		clickText("Visit our vineyard");
		assertTrue(screen() instanceof WebViewDemo);
		assertEquals("https://sofia.example/vineyard", screen().getIntent().getStringExtra("SocializerLink"));
	}

	@Test
	public void theAdvancedSearchFindsItemsByKeywordsSignatureOrTextAndKeepsItsKeywords() throws Exception {
		openOwnMenu();
		clickText("Advanced");
		// The advanced screen lists Signature Items first, then the keywords in OrderNo order.
		waitForRows("Signature Items", "Vegan", "Red");
		check("Vegan");
		runSearch();
		// The minestrone is vegan too, but at location 2.
		waitForRows("Aubergine Steak");

		// Reopening keeps Vegan checked, and adding Red gives items that match either keyword: 22
		// by Vegan and 12 by Red.
		clickText("Advanced");
		check("Red");
		waitForRows("Signature Items", "Vegan", "Red");
		runSearch();
		waitForRows("Aubergine Steak", "Barolo");
		clickText("Advanced");
		// Signature Items narrows the keyword union to signature items. Ribeye has no keyword, and
		// Minestrone is not at this location, so nothing is left.
		check("Signature Items");
		runSearch();
		waitForRows("No items match your search");
		clickText("Advanced");
		// Unchecking both keywords leaves only the signature filter, which matches Ribeye.
		check("Vegan");
		check("Red");
		runSearch();
		waitForRows("Ribeye");

		// "glass" matches the header by its name and Vermentino by its description.
		search("glass");
		waitForRows("By the glass", "Vermentino");
		clickText("Vermentino");
		FoodItemDetailObject detail = (FoodItemDetailObject) screen().getIntent().getSerializableExtra("foodItemDetailObject");
		assertEquals("without the header", Arrays.asList("Vermentino"), names(detail.vectFoodItemsForSelected));
	}

	@Test
	public void theWebMenuLoadsTheLocationsAddressFromItsButtonOrAtOnce() throws Exception {
		File locations = new File(data, "LocationObject.xml");
		// The first empty MenuWebLink gets an absolute URL. The first one followed by GoDirect 0
		// gets an address without a scheme, and GoDirect becomes 1. The regex group keeps the
		// whitespace between the two tags.
		String xml = new String(Files.readAllBytes(locations.toPath()), StandardCharsets.UTF_8)
				.replaceFirst("<MenuWebLink></MenuWebLink>", "<MenuWebLink>https://sofia.example/menu</MenuWebLink>")
				.replaceFirst("<MenuWebLink></MenuWebLink>(\\s*)<GoDirect>0", "<MenuWebLink>sofia.example/harbour</MenuWebLink>$1<GoDirect>1");
		Files.write(locations.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		startApp();
		clickTab(1);
		waitForRows("All prices include tax.", "Dinner", "Drinks");
		screen().findViewById(R.id.btnLeft).performClick();
		idle();
		assertTrue(screen() instanceof MenuTypeWebViewActivity);
		// Once a web link exists, btnLeft opens MenuTypeWebViewActivity. There the same id goes
		// back to the types.
		assertEquals("https://sofia.example/menu", loaded());
		screen().findViewById(R.id.btnLeft).performClick();
		idle();
		assertTrue(screen() instanceof MenuTypeActivity);

		// Location 2 goes straight to its web menu.
		chooseLocation("2");
		assertTrue(screen() instanceof MenuTypeWebViewActivity);
		assertEquals(View.GONE, screen().findViewById(R.id.btnLeft).getVisibility());
		assertEquals("http://sofia.example/harbour", loaded());
	}

	@Test
	public void afterALocationChangeTheMenuTabShowsTheNewLocationsMenu() throws Exception {
		startApp();
		clickTab(1);
		waitForRows("All prices include tax.", "Dinner", "Drinks");
		chooseLocation("2");
		// Location 2's menu adds Brunch and its own Dinner categories.
		waitForRows("All prices include tax.", "Brunch", "Dinner", "Drinks");
		clickText("Dinner");
		waitForRows("Ask about our daily specials.", "Pasta", "Starters");
		// The tiramisu is at location 1.
		search("tiramisu");
		waitForRows("No items match your search");
	}

	/** Starts the app on the menu of ownMenu() and opens the Menu tab: location 1's menu types. */
	private void openOwnMenu() throws Exception {
		ownMenu();
		startApp();
		clickTab(1);
		waitForRows("Ask us about allergens.", "Kitchen", "Wines");
	}

	/**
	 * A menu of two types at both locations, one with categories and one without, a note, a type
	 * and a category whose items are at location 2 only, a header, notes, a web link, keywords and
	 * signature items.
	 */
	private void ownMenu() throws Exception {
		// T4's only item, 41, is tied to location 2 alone, so T4 is offered there only. G2 is in
		// the same position through item 31.
		write("MenuType", "<MenuId>T1</MenuId><TypeName>Wines</TypeName><isMenuNote>false</isMenuNote><orderNo>1</orderNo>",
				"<MenuId>T2</MenuId><TypeName>Kitchen</TypeName><isMenuNote>false</isMenuNote><orderNo>2</orderNo>",
				"<MenuId>T3</MenuId><TypeName>Ask us about allergens.</TypeName><isMenuNote>true</isMenuNote><orderNo>3</orderNo>",
				"<MenuId>T4</MenuId><TypeName>Cellar Reserve</TypeName><isMenuNote>false</isMenuNote><orderNo>4</orderNo>");
		write("MenuCategory", "<CatId>G1</CatId><CategoryName>Grill</CategoryName><MenuTypeId>T2</MenuTypeId><isMenuNote>false</isMenuNote><OrderNo>1</OrderNo>",
				"<CatId>G2</CatId><CategoryName>Soups</CategoryName><MenuTypeId>T2</MenuTypeId><isMenuNote>false</isMenuNote><OrderNo>2</OrderNo>",
				"<CatId>G3</CatId><CategoryName>All grills come with salad.</CategoryName><MenuTypeId>T2</MenuTypeId><isMenuNote>true</isMenuNote><OrderNo>3</OrderNo>");
		// Item 10 is a header (MenuItem 1), 13 is a note with no name (MenuNote 1) and 14 is a web
		// link. Each list is shown in its own relative OrderNo order, so the values need not be
		// contiguous.
		write("FoodItems", "<ItemId>10</ItemId><ItemName>By the glass</ItemName><MenuItem>1</MenuItem><OrderNo>1</OrderNo>",
				"<ItemId>11</ItemId><ItemName>Vermentino</ItemName><Description>A crisp white by the glass.</Description><OrderNo>2</OrderNo>",
				"<ItemId>12</ItemId><ItemName>Barolo</ItemName><Description>A red from Piedmont.</Description><OrderNo>10</OrderNo>",
				"<ItemId>13</ItemId><Description>Ask for the full list.</Description><MenuNote>1</MenuNote><OrderNo>11</OrderNo>",
				"<ItemId>14</ItemId><ItemName>Visit our vineyard</ItemName><WebLink>1</WebLink><WebLinkURL>https://sofia.example/vineyard</WebLinkURL><OrderNo>12</OrderNo>",
				"<ItemId>21</ItemId><ItemName>Ribeye</ItemName><Description>A steak aged for 40 days.</Description><IsSignature>true</IsSignature><OrderNo>4</OrderNo>",
				"<ItemId>22</ItemId><ItemName>Aubergine Steak</ItemName><Description>Smoky aubergine steak.</Description><OrderNo>5</OrderNo>",
				"<ItemId>31</ItemId><ItemName>Minestrone</ItemName><Description>A vegetable soup.</Description><IsSignature>true</IsSignature><OrderNo>6</OrderNo>",
				"<ItemId>41</ItemId><ItemName>Amarone 1997</ItemName><OrderNo>7</OrderNo>");
		// Items 10 to 14 belong to type T1 (Wines), and 41 belongs to T4.
		write("foodMenuRelation", relations("itemid", "menuid", "10", "T1", "11", "T1", "12", "T1", "13", "T1", "14", "T1", "41", "T4"));
		write("foodCategoryRelation", relations("itemid", "categoryid", "21", "G1", "22", "G1", "31", "G2"));
		// Location 1 gets every item except 31 and 41, and location 2 gets them all.
		write("foodLocationRelation", relations("itemid", "locationid", "10", "1", "11", "1", "12", "1", "13", "1", "14", "1", "21", "1",
				"22", "1", "10", "2", "11", "2", "12", "2", "13", "2", "14", "2", "21", "2", "22", "2", "31", "2", "41", "2"));
		write("SearchKeyword", "<KeywordId>KV</KeywordId><KeyWord>Vegan</KeyWord><Status>1</Status><OrderNo>1</OrderNo>",
				"<KeywordId>KR</KeywordId><KeyWord>Red</KeyWord><Status>1</Status><OrderNo>2</OrderNo>");
		// Vegan tags items 22 and 31, and Red tags 12.
		write("keywordItemRelation", relations("KeywordId", "itemId", "KV", "22", "KV", "31", "KR", "12"));
	}

	private void write(String table, String... records) throws Exception {
		// Overwrites the table's whole file with an ArrayOf root that wraps one element per
		// record.
		StringBuilder xml = new StringBuilder("<ArrayOf" + table + ">");
		for (String record : records)
			xml.append("<" + table + ">" + record + "</" + table + ">");
		Files.write(new File(data, table + ".xml").toPath(), (xml + "</ArrayOf" + table + ">").getBytes(StandardCharsets.UTF_8));
	}

	/** Records of two fields from pairs of values. */
	private static String[] relations(String first, String second, String... values) {
		// Makes values.length / 2 records, dropping an odd last value. The six category values
		// give three records: 21/G1, 22/G1 and 31/G2.
		String[] records = new String[values.length / 2];
		for (int i = 0; i < records.length; i++)
			records[i] = "<" + first + ">" + values[2 * i] + "</" + first + "><" + second + ">" + values[2 * i + 1] + "</" + second + ">";
		return records;
	}

	/** What Find Us does when the user makes another location theirs, then the user's return to the Menu tab. */
	private void chooseLocation(String locationId) {
		clickTab(2);
		// assertTrue fails the test if storing the selection reports false.
		assertTrue(new SyncLogic(screen().getParent()).setSelectedLocationintable(locationId));
		AppConstants.selLocationId = locationId;
		new UserAcountBusinessLayer().UpdateDefaultLocation(locationId, AppConstants.objUserInfo.UserId);
		AppConstants.vectFoodItemsList = new FoodItemsManager().selectFoodItemsBySelectedLocation();
		AppConstants.IS_HOME = AppConstants.IS_MENU = AppConstants.IS_OFFER = true;
		clickTab(1);
	}

	/** The rows that the screen lists under its search bar, one a line. */
	private String rows() {
		String shown = texts(screen().getWindow().getDecorView());
		// Everything after the Advanced button's label counts as a row. The +9 skips "Advanced\n",
		// eight letters and a newline. The change-location banner is removed wherever it appears.
		return shown.substring(shown.indexOf("Advanced\n") + 9).replace("Change Location to Update Menu\n", "");
	}

	/** Waits for the lists to show these rows, and only these. */
	private void waitForRows(String... rows) {
		// Each row is followed by a newline, the shape texts() gives. The assert after the wait
		// reports both texts when they differ.
		final String expected = String.join("\n", rows) + "\n";
		waitFor(() -> rows().equals(expected));
		assertEquals(expected, rows());
	}

	private void search(String text) {
		((EditText) screen().findViewById(R.id.etSearchList)).setText(text);
		idle();
	}

	private void runSearch() {
		// On the advanced screen, btnRight runs the search.
		screen().findViewById(R.id.btnRight).performClick();
		idle();
	}

	/** Taps the check box of the advanced search's keyword row. */
	private void check(String keyword) {
		// The keyword rows are the second child of llMsgList, and each row's check box has the id
		// ivLocation. Every row whose name matches gets tapped.
		ViewGroup keywords = (ViewGroup) ((ViewGroup) screen().findViewById(R.id.llMsgList)).getChildAt(1);
		for (int i = 0; i < keywords.getChildCount(); i++)
			if (((TextView) keywords.getChildAt(i).findViewById(R.id.tvKeywordName)).getText().toString().equals(keyword))
				keywords.getChildAt(i).findViewById(R.id.ivLocation).performClick();
		idle();
	}

	private String loaded() {
		return shadowOf((WebView) screen().findViewById(R.id.webview_compontent)).getLastLoadedUrl();
	}

	private static List<String> names(Vector<FoodItems> items) {
		List<String> names = new ArrayList<String>();
		for (FoodItems item : items)
			names.add(item.ItemName);
		return names;
	}
}
