package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.FoodItempairings;

import java.util.Vector;

/** The items that go well with each food item, kept in the FoodItempairings table. */
public class FoodItemPairingManager {

	public Vector<FoodItempairings> getFoodItempairings(String itemId) {
		return BaseBusinessLayer.selectObjects(FoodItempairings.class, "SELECT * FROM FoodItempairings WHERE itemid = ?", itemId);
	}
}
