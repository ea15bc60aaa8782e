/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is a map renderer that
 * cannot be had here. It draws no map: it draws the markers of the overlays that the app gives it and
 * places the views given a point (the balloons) there, around the centre, at the zoom the app sets.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
