/*
 * Insert adds a row without checking for one already there, isFavorite looks for any row with the
 * item's FoodId, and deleteFooditem removes all such rows.
 */
package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.FavFoodTable;

import java.util.Collections;

/** The user's favourite food items, kept on the device in the FavFoodTable table. */
public class MenuFavouritesManager {

	public boolean Insert(FavFoodTable favourite) {
		// false keeps the stored favourites instead of replacing them.
		return BaseBusinessLayer.insertObjects("FavFoodTable", Collections.singletonList(favourite), false);
	}

	public boolean isFavorite(String itemId) {
		return BaseBusinessLayer.exists("SELECT 1 FROM FavFoodTable WHERE FoodId = ?", itemId);
	}

	public boolean deleteFooditem(String itemId) {
		return DatabaseHelper.openDataBase().delete("FavFoodTable", "FoodId = ?", new String[] { itemId }) > 0;
	}
}
