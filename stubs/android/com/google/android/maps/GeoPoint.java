/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is a map renderer that
 * cannot be had here. It draws no map: it only keeps what the app gives it (overlays, centre, zoom).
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
