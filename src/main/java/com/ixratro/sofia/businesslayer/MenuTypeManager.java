package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.MenuType;

import java.util.Vector;

/** The menu types (and their notes), kept in the MenuType table. */
public class MenuTypeManager {

	public Vector<MenuType> SelectAll() {
		return BaseBusinessLayer.selectObjects(MenuType.class, "SELECT * FROM MenuType ORDER BY orderNo");
	}

	public boolean hasCategories(String menuTypeId) {
		return BaseBusinessLayer.exists("SELECT 1 FROM MenuCategory WHERE MenuTypeId = ?", menuTypeId);
	}

	/** True when the location offers an item of the menu type, directly or in one of its categories. */
	public boolean isMenuTypesAvailable(String locationId, String menuId) {
		return BaseBusinessLayer.exists("SELECT 1 FROM foodLocationRelation WHERE locationid = ? AND itemid IN"
				+ " (SELECT itemid FROM foodMenuRelation WHERE menuid = ? UNION SELECT c.itemid FROM foodCategoryRelation c"
				+ " JOIN MenuCategory m ON m.CatId = c.categoryid WHERE m.MenuTypeId = ?)", locationId, menuId, menuId);
	}
}
