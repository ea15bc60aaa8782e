/*
 * Shows location pins on a map and, when one is tapped or picked from a search, draws a single
 * balloon view anchored above the pin. addOverlay appends items and repopulates the overlay so
 * that size and createItem read from the same list. onTap and setSearchPosition build the same
 * balloon. Each clears the map's child views, looks up the full location record by the item's
 * title, sizes a name label from its length, and adds an arrow button that opens the detail screen
 * through the parent activity group. The label width is kept in a static field shared by every
 * instance and every tap.
 */
package com.ixratro.sofia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.LocationObject;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class FindUsHelloItemizedOverlay extends ItemizedOverlay {

	/**
	 * The balloon now attached to the map. It is replaced on every tap or search, so the
	 * hide-on-click listener always hides the newest one.
	 */
	CustomView customView = null;
	public static ImageButton ibArrow;
	/**
	 * Width in pixels of the name label, starting at 100. Because it is static, a name of 30 or
	 * more characters keeps whatever width the previous balloon set.
	 */
	private static int VIEW_WIDTH = 100;

	public ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Context mContext;
	MapController mc;

	MapView mapView;

	public FindUsHelloItemizedOverlay(Drawable defaultMarker) {
		super(defaultMarker);
	}

	/**
	 * Anchors the marker at its bottom centre so the pin tip sits on the point, and sets the map
	 * zoom to 18 as soon as the overlay is built.
	 */
	public FindUsHelloItemizedOverlay(Drawable defaultMarker, Context context,
			MapView mapView, MapController mc) {
		super(boundCenterBottom(defaultMarker));
		mContext = context;
		this.mc = mc;
		this.mc.setZoom(18);
		this.mapView = mapView;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	/**
	 * populate() must follow each add so the base class re-reads size() and createItem(); without
	 * it the new pin would not be drawn or tappable.
	 */
	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(final int index) {
		// Removing every map child first means only one balloon shows at a time; it stays
		// invisible while it is rebuilt.
		customView = new CustomView(mContext);
		mapView.removeAllViews();
		mapView.addView(customView);
		customView.setBackgroundResource(R.drawable.maplocation1);
		customView.setVisibility(View.INVISIBLE);
		customView.removeAllViews();
		OverlayItem item = mOverlays.get(index);
		final GeoPoint point1 = item.getPoint();
		mc.animateTo(point1);

		customView.bringToFront();
		customView.setVisibility(View.VISIBLE);

		// The item title is the lookup key for the stored location, so items need a title the
		// business layer can resolve.
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		final LocationObject locationObject = locationBusinessLayer
				.SelectLocationObject(item.getTitle());
		

		// The width is the character count times a scaled 8 pixels, with the cast applied before
		// the multiply. For example, 12 characters at width ratio 1.3 give 12 * (int) 10.4 = 120.
		if (locationObject.LocationName.length() < 30)
			VIEW_WIDTH = (locationObject.LocationName.length() * 
					(int) (8 * AppConstants.getDeviceWidthRatio()));

		TextView tvName = new TextView(mContext);
		tvName.setText("");
		tvName.setText("" + locationObject.LocationName);
		tvName.setTextColor(Color.WHITE);
		tvName.setTextSize(12);
		tvName.setTypeface(Typeface.DEFAULT_BOLD);
		customView.addView(tvName, new AbsoluteLayout.LayoutParams(VIEW_WIDTH, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 15, 15));

		ibArrow = new ImageButton(mContext);
		ibArrow.setBackgroundResource(R.drawable.arrow_button);
		ibArrow.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Briefly disable the button to ignore repeated taps
				ibArrow.setClickable(false);
				new Handler().postDelayed(new Runnable() {
		            public void run() {		                
		            	ibArrow.setClickable(true);
		            }
		        }, 300L);
				

				Intent intent = new Intent(
						mContext,
						FindUsLocationDetailActivity.class);		
				Bundle bundleObj = new Bundle();
				bundleObj.putSerializable("LocationObject", locationObject);
				intent.putExtras(bundleObj);
				// mContext must be an Activity hosted inside an AnimatedActivity, or these casts
				// throw. The detail screen opens as a child of that group, with the location
				// passed as a serializable extra.
				AnimatedActivity parent = (AnimatedActivity) ((Activity) mContext)
						.getParent();
				parent.startChildActivity("FindUsLocationDetailActivity",
						intent);
			}
		});
		// The label starts at x 15, so with VIEW_WIDTH 120 it ends at 135 and the arrow, at
		// VIEW_WIDTH + 50, starts at 170.
		customView.addView(ibArrow,	new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, VIEW_WIDTH + 50, 10));

		// The balloon is VIEW_WIDTH + 80 wide, and the x offset of minus half that width centres
		// it over the point. With VIEW_WIDTH 120 that is 200 wide, offset -100. Its height is 68
		// scaled by the height ratio.
		customView.setLayoutParams(new MapView.LayoutParams(
				VIEW_WIDTH + 80,
				(int) (AppConstants.getDeviceHeightRatio() * 68),
				point1, -(VIEW_WIDTH/2 + 40), -100, MapView.LayoutParams.TOP_LEFT));
		
		// Tapping the balloon itself only hides it; the next tap builds a fresh one.
		customView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customView.setVisibility(View.INVISIBLE);
			}
		});

		return true;
	}
	
	/**
	 * Builds the same balloon as onTap for an item passed in directly rather than by index, and
	 * centres the map on it before animating. Its arrow has no repeat-tap delay, and the balloon
	 * height is a fixed 68 pixels.
	 */
	protected boolean setSearchPosition(OverlayItem item) {
		
		customView = new CustomView(mContext);
		mapView.removeAllViews();
		mapView.addView(customView);
		customView.setBackgroundResource(R.drawable.maplocation1);
		customView.setVisibility(View.INVISIBLE);
		customView.removeAllViews();
		final GeoPoint point1 = item.getPoint();
		mapView.getController().setCenter(point1);
		mc.animateTo(point1);

		customView.bringToFront();
		customView.setVisibility(View.VISIBLE);

		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		final LocationObject locationObject = locationBusinessLayer
				.SelectLocationObject(item.getTitle());
		

		if (locationObject.LocationName.length() < 30)
			VIEW_WIDTH = (locationObject.LocationName.length() * 
					(int) (8 * AppConstants.getDeviceWidthRatio()));

		TextView tvName = new TextView(mContext);
		tvName.setText("");
		tvName.setText("" + locationObject.LocationName);
		tvName.setTextColor(Color.WHITE);
		tvName.setTextSize(12);
		tvName.setTypeface(Typeface.DEFAULT_BOLD);
		customView.addView(tvName, new AbsoluteLayout.LayoutParams(VIEW_WIDTH, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 15, 15));

		ibArrow = new ImageButton(mContext);
		ibArrow.setBackgroundResource(R.drawable.arrow_button);
		ibArrow.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						mContext,
						FindUsLocationDetailActivity.class);		
				Bundle bundleObj = new Bundle();
				bundleObj.putSerializable("LocationObject", locationObject);
				intent.putExtras(bundleObj);
				AnimatedActivity parent = (AnimatedActivity) ((Activity) mContext)
						.getParent();
				parent.startChildActivity("FindUsLocationDetailActivity",
						intent);
			}
		});
		customView.addView(ibArrow,	new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, VIEW_WIDTH + 50, 10));

		customView.setLayoutParams(new MapView.LayoutParams(
				VIEW_WIDTH + 80,
				68,
				point1, -(VIEW_WIDTH/2 + 40), -100, MapView.LayoutParams.TOP_LEFT));
		
		customView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customView.setVisibility(View.INVISIBLE);
			}
		});

		return true;
	}

	/**
	 * Converts degrees to the integer microdegrees GeoPoint expects, truncating; 42.5 becomes
	 * 42500000.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}
}
