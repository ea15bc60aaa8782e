package com.ixratro.sofia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/** The pin of one location on its own map: tapping it shows that location's balloon again. */
public class FindUsSelectedHelloItemizedOverlay extends FindUsHelloItemizedOverlay {
	private final View balloon;

	public FindUsSelectedHelloItemizedOverlay(Drawable defaultMarker, Context context, MapView mapView, MapController mc,
			View balloon) {
		super(defaultMarker, context, mapView, mc);
		this.balloon = balloon;
	}

	@Override
	protected boolean onTap(int index) {
		mc.animateTo(mOverlays.get(index).getPoint());
		balloon.setVisibility(View.VISIBLE);
		balloon.bringToFront();
		return true;
	}
}
