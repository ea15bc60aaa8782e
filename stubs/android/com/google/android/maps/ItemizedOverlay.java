/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which is a map renderer that
 * cannot be had here. It draws no map: it only keeps what the app gives it (overlays, centre, zoom).
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(), marker.getIntrinsicWidth() / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** The real overlay reads its items here; this one has nothing to draw them on. */
	protected final void populate() {
		for (int i = 0; i < size(); i++)
			createItem(i);
	}

	/** Called when the pin of item index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}
}
