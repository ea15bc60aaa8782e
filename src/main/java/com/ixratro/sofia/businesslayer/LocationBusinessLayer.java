package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.database.DatabaseHelper;
import com.ixratro.sofia.objects.LocationObject;

import android.database.Cursor;

import java.util.Vector;

/** The business's locations, kept in the LocationObject table. */
public class LocationBusinessLayer {

	/** Replaces the stored locations with the downloaded ones. */
	public boolean InsertDetails(Vector<LocationObject> vectLocationObject) {
		return BaseBusinessLayer.replaceObjects("LocationObject", vectLocationObject);
	}

	public Vector<LocationObject> SelectAll() {
		return BaseBusinessLayer.selectObjects(LocationObject.class, "SELECT * FROM LocationObject ORDER BY OrderNo");
	}

	/** The location with this id, or null. */
	public LocationObject SelectLocationObject(String locationId) {
		Vector<LocationObject> locations = BaseBusinessLayer.selectObjects(LocationObject.class,
				"SELECT * FROM LocationObject WHERE LocationId = ?", locationId);
		return locations.isEmpty() ? null : locations.get(0);
	}

	/** One column of the location with this id; "" when there is none. */
	private String column(String column, String locationId) {
		Cursor c = DatabaseHelper.openDataBase().rawQuery("SELECT " + column + " FROM LocationObject WHERE LocationId = ?",
				new String[] { String.valueOf(locationId) });
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value == null ? "" : value;
	}

	public String selectLocationName(String locationId) {
		return column("LocationName", locationId);
	}

	public String getLocationName(String locationId) {
		return column("LocationName", locationId);
	}

	public String selectLocationPhoneNo(String locationId) {
		return column("Phone", locationId);
	}

	public String selectLocationCurrency(String locationId) {
		return column("Currency", locationId);
	}

	public String selectLocationHomeImage(String locationId) {
		return column("LocationHomeImage", locationId);
	}

	public String selectLocationOrderLink(String locationId) {
		return column("OrderLink", locationId);
	}

	public String selectLocationReservationUrl(String locationId) {
		return column("ReservationURL", locationId);
	}

	public String selectCalendarWebsite(String locationId) {
		return column("CalenderWebsite", locationId);
	}

	/** The selected location's web menu address; "" when it has none. */
	public String getMenuWebLink() {
		return column("MenuWebLink", AppConstants.getSelectedLocationId());
	}

	/** 1 when the selected location's menu tab goes straight to its web menu. */
	public int getGoDirect() {
		String goDirect = column("GoDirect", AppConstants.getSelectedLocationId());
		return goDirect.equals("1") ? 1 : 0;
	}

	/** The locations' category names, comma-separated, in their categories' order. */
	public String getLocationCatNames() {
		Cursor c = DatabaseHelper.openDataBase().rawQuery(
				"SELECT CatName FROM LocationObject WHERE CatName <> '' GROUP BY CatName ORDER BY MIN(CatOrder)", null);
		StringBuilder names = new StringBuilder();
		while (c.moveToNext())
			names.append(names.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		return names.toString();
	}
}
