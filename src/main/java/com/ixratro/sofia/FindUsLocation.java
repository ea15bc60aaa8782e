/*
 * Shows one selected location on a map with a fixed balloon giving its name and street address,
 * and offers directions when the balloon is tapped. onCreate reads the location from the launching
 * intent and sets up the map. setMapPoints then builds the balloon, wraps the point in a
 * selected-item overlay and centres the map on it. The back button closes this child screen of the
 * enclosing AnimatedActivity and resets the find-us screens. activityActive is set in onResume and
 * cleared in onPause, and the key handlers ignore input while it is false.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.LocationObject;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class FindUsLocation extends MapActivity {

	private MapController controller;
	private MapView map;

	private double longitude;
	private double latitude;
	private LocationObject locationObject;
	private Button btnLocs;
	private TextView tvTitle;
	private TextView tvSubTitle;

	com.ixratro.sofia.common.LocationUtility locationUtility = new com.ixratro.sofia.common.LocationUtility();
	boolean activityActive = true;

	private FindUsSelectedHelloItemizedOverlay itemizedOverlay;
	private List<Overlay> mapOverlays;

	public LinearLayout llMap;
	public LayoutInflater inflater;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_us_btn);
		btnLocs = (Button) findViewById(R.id.btnLocs);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

		// The header title is replaced only when user info exists with a non-empty business name;
		// otherwise the layout's own text stays.
		if (AppConstants.objUserInfo != null
				&& !AppConstants.objUserInfo.BusinessName.equalsIgnoreCase("")) {
			tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		}

		new LocationBusinessLayer();

		// Closes this child screen inside the AnimatedActivity group, then resets whichever of the
		// two find-us screens still has a live static instance.
		btnLocs.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimatedActivity parent = (AnimatedActivity) getParent();
				parent.finishChildActivity(null);
				if (FindUsActivity.findUsActivity != null)
					FindUsActivity.findUsActivity.setDefaultValues();
				if (FindUsListActivity.findUsListActivity != null)
					FindUsListActivity.findUsListActivity.setDefaultValues();
			}
		});

		// The location arrives under the key SelectedLocation, and setMapPoints reads it, so it
		// must be supplied when this screen is started.
		Bundle bundles = getIntent().getExtras();
		if (bundles != null) {
			locationObject = (LocationObject) getIntent().getExtras().get(
					"SelectedLocation");
		}

		Drawable marker = getResources().getDrawable(R.drawable.ico_carte_pin);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
				.getIntrinsicHeight());

		initMapView();
		setMapPoints();
	}

	private void initMapView() {
		map = (MapView) findViewById(R.id.map);
		controller = map.getController();
		map.setBuiltInZoomControls(true);
		controller.setZoom(18);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While paused, every key is reported as unhandled. While active, S toggles street view, Z
		// shows the zoom controls, and other keys go to the default handling.
		if (!this.activityActive)
			return false;

		if (keyCode == KeyEvent.KEYCODE_S) {
			map.setStreetView(map.isStreetView() ? false : true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_Z) {
			map.displayZoomControls(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Converts degrees to GeoPoint microdegrees by truncation; for example, longitude 23.3219
	 * gives 23321900.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}

	private void setMapPoints() {

		MapController mc = map.getController();
		mapOverlays = map.getOverlays();

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.ico_carte_pin);

		GeoPoint point1 = getPoint(locationObject.Latitude,
				locationObject.Longitude);

		// The balloon is added as a map child view positioned by map coordinates, so it moves with
		// the map as it pans.
		final CustomView customView = new CustomView(map.getContext());
		map.addView(customView);
		customView.setBackgroundResource(R.drawable.balloon_overlay_bg_selector);
		customView.removeAllViews();

		customView.bringToFront();
		customView.setVisibility(View.VISIBLE);

		TextView tvName = new TextView(map.getContext());
		tvName.setText("");
		tvName.setText("" + locationObject.LocationName);
		tvName.setTextColor(Color.WHITE);
		tvName.setTextSize(14);
		AppConstants.getFontStyle(tvName);
		tvName.setTypeface(Typeface.DEFAULT_BOLD);
		customView.addView(tvName, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 10, 20));

		TextView tvAddress = new TextView(map.getContext());
		tvAddress.setText("");
		tvAddress.setText(locationObject.Street + ", " + locationObject.City);
		tvAddress.setTextColor(Color.WHITE);
		tvAddress.setTextSize(10);
		// Together with the 10-pixel left offset, the 260-pixel width fills exactly the 270-pixel
		// balloon.
		tvAddress.setWidth(260);
		AppConstants.getFontStyle(tvAddress);
		tvAddress.setTypeface(Typeface.DEFAULT_BOLD);
		customView.addView(tvAddress, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 10, 50));

		// The balloon is 270 by 110 pixels, shifted left by half its width (-135) to centre on the
		// point and up by 140 so it clears the pin.
		customView.setLayoutParams(new MapView.LayoutParams(270, 110, point1,
				-135, -140, MapView.LayoutParams.TOP_LEFT));

		customView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The parent activity is the dialog's context because this screen is hosted as a
				// child of AnimatedActivity.
				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
						FindUsLocation.this.getParent());
				alertDialog1.setTitle("Warning");
				alertDialog1
						.setMessage("Would you like to leave this app and get directions to this Location?");
				alertDialog1.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// The start point comes from static coordinates held by
								// FindUsActivity and the end point from this location; both go
								// into the maps directions query as the saddr and daddr
								// latitude,longitude pairs.
								double latitude = FindUsActivity.latitude;
								double longitude = FindUsActivity.longitude;

								double latitude_destination = locationObject.Latitude;
								double longitude_destination = locationObject.Longitude;

								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW, Uri
												.parse("http://maps.google.com/maps?saddr="
														+ latitude
														+ ","
														+ longitude
														+ "&daddr="
														+ latitude_destination
														+ ","
														+ longitude_destination));
								startActivity(intent);
								System.exit(0);
							}
						});

				alertDialog1.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alertDialog1.show();

			}
		});

		// The overlay item carries LocationId as its title and City as its snippet, and the
		// balloon is handed to the overlay as well.
		itemizedOverlay = new FindUsSelectedHelloItemizedOverlay(drawable,
				map.getContext(), map, mc, customView);
		OverlayItem overlayItem1 = new OverlayItem(point1,
				locationObject.LocationId, locationObject.City);

		itemizedOverlay.addOverlay(overlayItem1);
		mapOverlays.add(itemizedOverlay);
		mc.animateTo(point1);

		// animateTo starts a smooth move while setCenter places the centre at once, and invalidate
		// makes the map redraw with the new overlay.
		map.getController().setCenter(point1);

		map.invalidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.activityActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here so onKeyDown and onKeyUp stop handling keys once the activity leaves the
		// foreground.
		this.activityActive = false;
	}

	/**
	 * While active, every key-up is consumed, so none reaches the default handling; while paused,
	 * the event is reported as unhandled.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!this.activityActive)
			return false;
		return true;
	}
}
