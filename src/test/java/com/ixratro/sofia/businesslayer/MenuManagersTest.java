/*
 * Checks the answers the menu managers give from the sample menu, after a full firstStart before
 * each test. names turns each item into one string, so a whole result list, with its order, is
 * compared in a single assertEquals. Answers that depend on the location set
 * AppConstants.selLocationId just before asking.
 */
package com.ixratro.sofia.businesslayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.foodcomment;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The managers' answers from the synced sample menu, as the menu and find-us screens ask them. */
public class MenuManagersTest extends ServiceTest {

	@Before
	public void sync() {
		firstStart();
	}

	private static List<String> names(Vector<FoodItems> items) {
		List<String> names = new ArrayList<String>();
		for (FoodItems item : items)
			names.add(item.ItemName + " " + item.LocSpecialPrice + (item.MenuNote == 1 ? "note" : ""));
		return names;
	}

	@Test
	public void theItemsOfACategoryOrMenuComeWithTheSelectedLocationsPrices() {
		FoodItemsManager foodItems = new FoodItemsManager();
		// This is asked before this test sets any location, and category C4 gives two items.
		assertEquals(Arrays.asList("Tiramisu 6.50", "Order a celebration cake "), names(foodItems.selectFoodItemsByCatgId("C4")));

		AppConstants.selLocationId = "2";
		// After switching to location 2, category C2 lists the location's prices and ends with a
		// note-only row, while C4 has nothing there.
		assertEquals(Arrays.asList("Lasagne 15.50", "Penne Arrabbiata 12.50", " note"), names(foodItems.selectFoodItemsByCatgId("C2")));
		assertTrue(foodItems.selectFoodItemsByCatgId("C4").isEmpty());
		// LocSpecialPrice2 is the item's second price at the selected location.
		assertEquals("26.00", foodItems.selectFoodItemsByMenuId("M2").get(0).LocSpecialPrice2);
	}

	@Test
	public void menuTypesAndCategoriesAreOfferedWhereTheirItemsAre() {
		MenuTypeManager menuTypes = new MenuTypeManager();
		// isMenuTypesAvailable takes the location first and the menu second. M1 counts as
		// available at location 2 only through its categories, since M1 has categories and M2 has
		// none.
		assertFalse(menuTypes.isMenuTypesAvailable("1", "M3"));
		assertTrue(menuTypes.isMenuTypesAvailable("2", "M3"));
		assertTrue("through its categories", menuTypes.isMenuTypesAvailable("2", "M1"));
		assertTrue(menuTypes.hasCategories("M1"));
		assertFalse(menuTypes.hasCategories("M2"));

		MenuCategoryManager categories = new MenuCategoryManager();
		// isMenuCategorisAvailable takes the category first and the location second, the reverse
		// of the menu type check.
		assertTrue(categories.isMenuCategorisAvailable("C4", "1"));
		assertFalse(categories.isMenuCategorisAvailable("C4", "2"));
	}

	@Test
	public void theKeywordSearchMatchesAnyOfTheQuotedKeywords() {
		FoodItemsManager foodItems = new FoodItemsManager();
		// The keywords arrive already single-quoted and comma-joined. Item 103 matches because one
		// of them is enough.
		assertTrue(foodItems.isFoodItemAvailbleInKeywordSearch("103", "'K2','K3'"));
		assertFalse(foodItems.isFoodItemAvailbleInKeywordSearch("102", "'K1','K3'"));
	}

	@Test
	public void pairingsGiveThePairedItems() {
		// The pairing ids of item 102 are fed straight into selectFoodItemsByPairings, and both
		// paired items come back with their prices.
		Vector<FoodItems> paired = new FoodItemsManager().selectFoodItemsByPairings(new FoodItemPairingManager().getFoodItempairings("102"));
		assertEquals(Arrays.asList("Chianti 6.00", "Espresso 2.50"), names(paired));
	}

	@Test
	public void aLocationIsFoundById() {
		LocationBusinessLayer locations = new LocationBusinessLayer();
		assertEquals("Sofia Harbour", locations.SelectLocationObject("2").LocationName);
		assertEquals(39.781, locations.SelectLocationObject("2").Latitude, 0.0001);
		// An unknown id gives null rather than an exception.
		assertNull(locations.SelectLocationObject("9"));
	}

	@Test
	public void aCommentWithoutAnEmailIsLoadedWithTheOthers() {
		foodcomment comment = new foodcomment();
		comment.itemid = "103";
		comment.ReviewId = "R3";
		comment.iPhoneUserEmailID = null;
		FoodComment comments = new FoodComment();
		comments.InsertDetails(new Vector<foodcomment>(Arrays.asList(comment)));
		// Three comments: the two stored by the first-start sync plus this one, even though its
		// email is null.
		assertEquals(3, comments.SelectAll().size());
	}
}
