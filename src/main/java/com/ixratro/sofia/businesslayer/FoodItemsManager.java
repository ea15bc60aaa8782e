package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.FoodItempairings;
import com.ixratro.sofia.objects.FoodItems;

import java.util.Vector;

/**
 * The menu's food items as the selected location offers them: an item is there when
 * foodLocationRelation links it to the location, and it comes with that location's prices as
 * LocSpecialPrice, LocSpecialPrice2 and LocSpecialPrice3. Lists run in the items' OrderNo.
 */
public class FoodItemsManager {
	private static final String AT_SELECTED_LOCATION = "SELECT f.*, r.locprise AS LocSpecialPrice, r.locprise2 AS LocSpecialPrice2,"
			+ " r.locprise3 AS LocSpecialPrice3, r.status AS LocStatus FROM FoodItems f"
			+ " JOIN foodLocationRelation r ON r.itemid = f.ItemId AND r.locationid = ? ";

	private Vector<FoodItems> select(String sql, String... args) {
		String[] all = new String[args.length + 1];
		all[0] = String.valueOf(AppConstants.getSelectedLocationId());
		System.arraycopy(args, 0, all, 1, args.length);
		return BaseBusinessLayer.selectObjects(FoodItems.class, AT_SELECTED_LOCATION + sql, all);
	}

	public Vector<FoodItems> selectFoodItemsByCatgId(String catId) {
		return select("JOIN foodCategoryRelation c ON c.itemid = f.ItemId WHERE c.categoryid = ? ORDER BY f.OrderNo", catId);
	}

	/** The items of a menu type that has no categories. */
	public Vector<FoodItems> selectFoodItemsByMenuId(String menuId) {
		return select("JOIN foodMenuRelation m ON m.itemid = f.ItemId WHERE m.menuid = ? ORDER BY f.OrderNo", menuId);
	}

	public Vector<FoodItems> selectFoodItemsBySelectedLocation() {
		return select("ORDER BY f.OrderNo");
	}

	/** The paired items, in the pairings' order; a pair the location doesn't offer is left out. */
	public Vector<FoodItems> selectFoodItemsByPairings(Vector<FoodItempairings> pairings) {
		Vector<FoodItems> items = new Vector<FoodItems>();
		for (FoodItempairings pairing : pairings)
			items.addAll(select("WHERE f.ItemId = ?", pairing.pairid));
		return items;
	}

	/** The user's favourite items; null when there are none. */
	public Vector<FoodItems> selectFoodItemsByFav() {
		Vector<FoodItems> items = select("WHERE f.ItemId IN (SELECT FoodId FROM FavFoodTable) ORDER BY f.OrderNo");
		return items.isEmpty() ? null : items;
	}

	/** True when the item has any of the keywords, given as a quoted list: 'k1','k2'. */
	public boolean isFoodItemAvailbleInKeywordSearch(String itemId, String keywordIds) {
		String[] ids = keywordIds.split(",");
		String[] args = new String[ids.length + 1];
		StringBuilder marks = new StringBuilder();
		args[0] = itemId;
		for (int i = 0; i < ids.length; i++) {
			args[i + 1] = ids[i].trim().replaceAll("^'|'$", "");
			marks.append(i > 0 ? ",?" : "?");
		}
		return BaseBusinessLayer.exists("SELECT 1 FROM keywordItemRelation WHERE itemId = ? AND KeywordId IN (" + marks + ")", args);
	}
}
