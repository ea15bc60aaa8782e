package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.MenuCategory;

import java.util.Vector;

/** The menu categories (and their notes), each with its menu type, kept in the MenuCategory table. */
public class MenuCategoryManager {

	public Vector<MenuCategory> SelectAll() {
		return BaseBusinessLayer.selectObjects(MenuCategory.class, "SELECT * FROM MenuCategory ORDER BY OrderNo");
	}

	/** True when the location offers an item of the category. */
	public boolean isMenuCategorisAvailable(String catId, String locationId) {
		return BaseBusinessLayer.exists("SELECT 1 FROM foodCategoryRelation c JOIN foodLocationRelation r ON r.itemid = c.itemid"
				+ " WHERE c.categoryid = ? AND r.locationid = ?", catId, locationId);
	}
}
