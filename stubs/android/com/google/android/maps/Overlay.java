/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is a map renderer that
 * cannot be had here. It draws no map: it only keeps what the app gives it (overlays, centre, zoom).
 */
package com.google.android.maps;

public abstract class Overlay {
}
