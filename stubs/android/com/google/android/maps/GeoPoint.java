/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is a map renderer that
 * cannot be had here. It draws no map: it draws the markers of the overlays that the app gives it and
 * places the views given a point (the balloons) there, around the centre, at the zoom the app sets.
 */
package com.google.android.maps;

public class GeoPoint {
	private final int latitudeE6, longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
