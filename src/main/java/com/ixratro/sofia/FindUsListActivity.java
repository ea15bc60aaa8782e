/*
 * Shows the shared location list AppConstants.vecCatSubList either as a scrollable list or as pins
 * on a map, inside a parent AnimatedActivity that opens and closes it as a child screen. Two
 * buttons switch panels, and a search box filters the list by name into a reusable buffer. Tapping
 * a row opens the detail screen; tapping the icon of another location syncs in the background and
 * then makes it the selected location. Setup order matters: setMapPoints creates the pin overlay
 * before the adapter's refreshListView runs, because that refresh moves the search marker on the
 * overlay.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.businesslayer.UserAcountBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.LocationObject;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;
import java.util.Vector;

public class FindUsListActivity extends MapActivity {

	/**
	 * Lets code outside this class reach the running instance; set in onCreate and cleared to null
	 * when the screen is left through the locs button or back.
	 */
	public static FindUsListActivity findUsListActivity = null;
	private MapController controller;
	private MapView map;
	 
     /**
      * Shown while a location change syncs; any dialog still showing is dismissed before a new one
      * is created.
      */
     private ProgressDialog progressdialog = null;
     
	LocationBusinessLayer locationBusinessLayer;	 
	LocationObject locationObject;
	/**
	 * Search results buffer, cleared on each text change; when nothing matches it holds a single
	 * placeholder entry with LocationId "0".
	 */
	private Vector<LocationObject> vecSearchSubList = new Vector<LocationObject>();
	
	private List<Overlay> mapOverlays;
	private ProgressDialog prog_img;
	private Button btnFindUsList, btnFindUsMap, locs,btnMyLoc;
	
	public LinearLayout llMap;
	private LinearLayout llList;

	private TextView tvTitle;
	private ListView lvSubList;
	/**
	 * True while the map panel is visible; setDefaultValues rebuilds the map only in that case.
	 */
	public boolean inFindusMap = false;
	/**
	 * Updated by onResume and onPause; while false, onKeyDown and onKeyUp return false.
	 */
	boolean activityActive = true;
	/**
	 * Current pin overlay, replaced by each setMapPoints call; setMapPointAtGivenLocation and
	 * refreshListView use it, so it must exist before either runs.
	 */
	private FindUsHelloItemizedOverlay itemizedOverlay;

	private EditText etSearchList;

	private SubLocationListAdapter subLocationListAdapter;

	private ImageView ivClear;

	private Button btn_cancel;
	public LayoutInflater inflater;
	private DrawableManager drawableManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_us_view);

		drawableManager = new DrawableManager(this);
		llList = (LinearLayout) this.findViewById(R.id.llList);
		llMap = (LinearLayout) this.findViewById(R.id.llMap);
		// Needs drawableManager and llList, which is why it runs after both are assigned.
		setBackgroundimg("Location");
		findUsListActivity = FindUsListActivity.this;

		inflater = getLayoutInflater();

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		/*
		 * to assign the business name as title in the header
		 */
		if (AppConstants.objUserInfo != null
				&& !AppConstants.objUserInfo.BusinessName.equalsIgnoreCase("")) {
			// Shrinks the title for long names: 16–20 characters gives 12sp, 21 or more gives
			// 11sp, and 15 or fewer keeps the layout size. For example, an 18-character name is
			// shown at 12sp.
			if (AppConstants.objUserInfo.BusinessName.length() > 15 && AppConstants.objUserInfo.BusinessName.length() < 21) {

				tvTitle.setTextSize(12.0f);
			} else if (AppConstants.objUserInfo.BusinessName.length() > 20) {
				tvTitle.setTextSize(11.0f);
			}
			tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		}

		map = (MapView) findViewById(R.id.map);
		map.setBuiltInZoomControls(true);

		Drawable drawable = this.getResources().getDrawable(R.drawable.ico_carte_pin);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

		btnFindUsList = (Button) this.findViewById(R.id.btnFindUsList);
		locs = (Button) this.findViewById(R.id.locs);
		locs.setVisibility(View.VISIBLE);
		// Does the same as back, and also first resets the FindUsActivity screen if an instance
		// exists.
		locs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(FindUsActivity.findUsActivity!=null){
					FindUsActivity.findUsActivity.setDefaultValues();
				}
				findUsListActivity = null;
				AnimatedActivity parentActivity = (AnimatedActivity) getParent();
				parentActivity.finishChildActivity(null);
			}
		});
		
		btnMyLoc = (Button) this.findViewById(R.id.btnMyLoc);
		 btnMyLoc.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				    AppConstants.setDelay1(v);
				    // The location lookup runs on a worker thread, and only the screen launch is
				    // posted to the UI thread. If no location object comes back for the selected
				    // id, nothing is opened.
				    final Thread locationThread = new Thread(new Runnable() {
						public void run() {
							LocationBusinessLayer busLocation = new LocationBusinessLayer();
							final LocationObject locObj = busLocation.SelectLocationObject(AppConstants.getSelectedLocationId());
		                
		                    if(locObj!=null)
		                    {
		                            FindUsListActivity.this.runOnUiThread(new Runnable() {
		                                public void run() {
		                    
		                                    	Intent intent = new Intent(FindUsListActivity.this, FindUsLocationDetailActivity.class);
		              								Bundle bundleObj = new Bundle();
		              								bundleObj.putSerializable("LocationObject", locObj);

		              								intent.putExtras(bundleObj);

		              								AnimatedActivity parentActivity = (AnimatedActivity) getParent();
		              								parentActivity.startChildActivity("FindUsLocationDetailActivity", intent);
		                                }
		                            });
		                    	}
						}
					});
					locationThread.start();
			    }
			});
		 
		// The active panel's button gets the "2" drawable. Refreshing with the full list also
		// moves the map's search marker back to the selected location.
		btnFindUsList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnFindUsList.setBackgroundResource(R.drawable.list2);
				btnFindUsMap.setBackgroundResource(R.drawable.map);
				llList.setVisibility(View.VISIBLE);

				subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);

				llMap.setVisibility(View.GONE);
				inFindusMap = false;

			}
		});
		btnFindUsMap = (Button) this.findViewById(R.id.btnFindUsMap);
		// btnFindUsMap is assigned here, after the list button's listener that uses it; that is
		// fine because the listener only runs on a later click.
		btnFindUsMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnFindUsList.setBackgroundResource(R.drawable.list);
				btnFindUsMap.setBackgroundResource(R.drawable.map2);
				llList.setVisibility(View.GONE);

				llMap.setVisibility(View.VISIBLE);
				inFindusMap = true;

				// The map is rebuilt each time its tab is opened, with a new overlay of all current
				// points in place of the previous one.
				initMapView();
				setMapPoints();

			}
		});

		searchViewFunctionality();

		if (prog_img != null && prog_img.isShowing()) {
			prog_img.dismiss();
		}
		// Shown on the parent's window, because this activity is hosted inside the parent.
		prog_img = ProgressDialog.show(getParent(), "", "Loading...", true);

		// The thread only posts work back to the UI thread, so the whole setup runs on the main
		// thread after onCreate returns. The order inside is required: zoom, then overlay
		// creation, then the adapter, then the first refresh, which uses both the overlay and the
		// adapter.
		Thread t = new Thread() {

			public void run() {

				runOnUiThread(new Runnable() {

					public void run() {
						initMapView();
            			setMapPoints();
						locationListShow();
						subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);
						prog_img.dismiss();
					}
				});

			}
		};
		t.start();
		
	}

	
	/**
	 * Reloads this screen from the shared list. It depends on the overlay and the adapter created
	 * by onCreate's posted task.
	 */
	public void setDefaultValues()
	{
		 if(inFindusMap)
		 {
			 initMapView();
			 setMapPoints();
		 }
		 subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);
	}
	/**
	 * function to implement the search functionality.
	 * 
	 */
	private void searchViewFunctionality() {
		etSearchList = (EditText) findViewById(R.id.etSearchList);
		// The cursor stays hidden until the user presses a key or the text changes.
		etSearchList.setCursorVisible(false);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		
		// Clearing the text fires the TextWatcher, which restores the full list; the keyboard and
		// cursor are then hidden.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etSearchList.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(),0);
				etSearchList.setCursorVisible(false);
			}

		});
		ivClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etSearchList.setText("");
			}
		});
		etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Enter hides the keyboard and is consumed; other keys are not consumed. Every key press
		// makes the cursor visible.
		etSearchList.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				etSearchList.setCursorVisible(true);
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(etSearchList.getWindowToken(), 0);
					consumed = true;
				}

				return consumed;
			}
		});
		etSearchList.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,int count) {

				// The clear icon is shown only while there is text; INVISIBLE keeps its space in
				// the layout.
				if (!s.toString().equals("")) {
					ivClear.setVisibility(View.VISIBLE);
				} else {
					ivClear.setVisibility(View.INVISIBLE);
				}

				etSearchList.setCursorVisible(true);
				// The match is a case-insensitive substring test on LocationName. For example,
				// "par" matches "Paris Nord" but not "Lyon".
				if (!s.toString().equals("")) {

					String str = s.toString();
					str = str.toLowerCase();

					vecSearchSubList.clear();
					for (int i = 0; i < AppConstants.vecCatSubList.size(); i++) {
						String strComp = AppConstants.vecCatSubList.get(i).LocationName;
						strComp = strComp.toLowerCase();

						if (strComp.contains(str)) {
							vecSearchSubList.add(AppConstants.vecCatSubList.get(i));
						}
					}
					// The placeholder's LocationId "0" makes getView draw a plain note cell.
					// refreshListViewEmpty is used so the map marker is not moved to the
					// placeholder, which has no real coordinates.
					if (vecSearchSubList.size() == 0) {
						vecSearchSubList.clear();
						LocationObject objLocationObject = new LocationObject();
						objLocationObject.LocationId = "0";
						objLocationObject.LocationName = "No Location found";
						vecSearchSubList.add(objLocationObject);
						subLocationListAdapter.refreshListViewEmpty(vecSearchSubList);
					} else {
						subLocationListAdapter.refreshListView(vecSearchSubList);
					}

				} else {

					// Empty text brings back the full shared list.
					subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);

				}
			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void locationListShow() {
		// The list is built in code and added to llList. The adapter starts with a null vector, so
		// getCount returns 0 until the first refresh.
		lvSubList = new ListView(this);
		lvSubList.setPadding(0, 0, 0, 0);
		lvSubList.setDivider(null);
		lvSubList.setDividerHeight(0);
		lvSubList.setCacheColorHint(Color.TRANSPARENT);
		lvSubList.setFadingEdgeLength(0);
		lvSubList.setVerticalScrollBarEnabled(false);
		lvSubList.setSmoothScrollbarEnabled(true);
		lvSubList.setSelector(R.drawable.transparent);
		llList.addView(lvSubList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		subLocationListAdapter = new SubLocationListAdapter(null);
		lvSubList.setAdapter(subLocationListAdapter);
	}

	/**
	 * Required by MapActivity; returns false because no route is drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!activityActive) {
			return false;
		}
		// S toggles street view and Z shows the zoom controls; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_S) {
			map.setStreetView(!map.isStreetView());
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_Z) {
			map.displayZoomControls(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * GeoPoint takes integer microdegrees, so each coordinate is scaled by one million and
	 * truncated by the cast. For example, 48.8566 becomes 48856600.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}

	/**
	 * Looks up the background image for the named page. The loop does not break, so if several
	 * entries match, the last one wins; the name match is trimmed and case-insensitive. When a
	 * path is found, it is loaded into llList at the device width and at the height minus 180.
	 */
	private void setBackgroundimg(String pageName) {

		String getpath = "";

		/*
		 * To set the page background image If Available.
		 */
		for (int i = 0; i < AppConstants.vectPageInfo.size(); i++) {
			if (AppConstants.vectPageInfo.get(i).pageName.trim().equalsIgnoreCase(pageName)) {
				getpath = AppConstants.vectPageInfo.get(i).imagePath;
			}
		}
		if (getpath != null && !getpath.equalsIgnoreCase("")) {
			drawableManager.fetchDrawableOnThreadView(AppUrls.uploadImagePathCropp + getpath + "&percent=50&type=2",
					llList, AppConstants.DEVICE_WIDTH, AppConstants.DEVICE_HEIGHT - 180);
		}
	}
	

	/**
	 * Public entry point that reloads the full list, including the marker re-centring done by
	 * refreshListView.
	 */
	public void RefreshOfSublist()
	{
		subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);
	}
	/**
	 * Adds one pin per location, titled with LocationId and with City as the snippet. The map is
	 * centred on the selected location, or on the first entry if the selected one is not in the
	 * list.
	 */
	private void setMapPoints() {

		MapController mapController = map.getController();

		mapOverlays = map.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.ico_carte_pin);
		
		LocationObject locLocationObj = null;
		// Each rebuild replaces the previous overlay, so the pins are not doubled.
		mapOverlays.remove(itemizedOverlay);
		itemizedOverlay = new FindUsHelloItemizedOverlay(drawable, map.getContext(), map, mapController);

		for (int i = 0; i < AppConstants.vecCatSubList.size(); i++) {
			// If the selected id appears more than once, the last match is used.
			if (AppConstants.vecCatSubList.get(i).LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId())) {
				locLocationObj = AppConstants.vecCatSubList.get(i);
			}
			itemizedOverlay.addOverlay(new OverlayItem(getPoint(AppConstants.vecCatSubList.get(i).Latitude,
					AppConstants.vecCatSubList.get(i).Longitude), AppConstants.vecCatSubList.get(i).LocationId, AppConstants.vecCatSubList.get(i).City));
		}
		mapOverlays.add(itemizedOverlay);

		if (locLocationObj == null) {
			locLocationObj = AppConstants.vecCatSubList.get(0);
		}
		GeoPoint p = getPoint(locLocationObj.Latitude, locLocationObj.Longitude);
		// setCenter moves the map at once and animateTo then animates to the same point, so the
		// view ends on the chosen location either way.
		map.getController().setCenter(p);
		mapController.animateTo(p);
		map.invalidate();

		setMapPointAtGivenLocation(locLocationObj);
	}
	/**
	 * Moves the overlay's search marker; itemizedOverlay must already have been created by
	 * setMapPoints.
	 */
	public void setMapPointAtGivenLocation(LocationObject locLocationObj) {
		itemizedOverlay.setSearchPosition(new OverlayItem(getPoint(locLocationObj.Latitude,locLocationObj.Longitude), locLocationObj.LocationId, locLocationObj.City));
	}
	
	/**
	 * Sets the zoom to 11 on each call, so reopening the map tab resets any zoom the user applied.
	 */
	private void initMapView() {
		map = (MapView) findViewById(R.id.map);
		controller = map.getController();
		map.setBuiltInZoomControls(true);
		controller.setZoom(11);
	}
	
	public void getMyLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		String provider = LocationManager.GPS_PROVIDER;
		locationManager.getLastKnownLocation(provider);
		
	}
	
	private double calculateDistence(double latitude1, double longitude1,
			double latitude2, double longitude2) {
		Location l1 = new Location("");
		Location l2 = new Location("");
		l1.setLatitude(latitude1);
		l1.setLongitude(longitude1);
		l2.setLatitude(latitude2);
		l2.setLongitude(longitude2);

		double distanceMeters = l1.distanceTo(l2);
		return distanceMeters;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because onDestroy can run when drawableManager was never assigned.
		if(drawableManager!=null){
		drawableManager.clear();
		}
	}
	
	/**
	 * Does not call super: the parent is asked to close this child screen instead. The keyboard is
	 * hidden first so it does not stay open over the parent.
	 */
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(),
				0);

		/*
		 * "finishChildActivity" method called to finish the current tab child activity.
		 */
		findUsListActivity = null;
		AnimatedActivity parentActivity = (AnimatedActivity) getParent();
		parentActivity.finishChildActivity(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityActive = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		activityActive = false;
	}

	/**
	 * While active, every key-up is consumed here and never reaches the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!activityActive) {
			return false;
		}
		return true;
	}
	

	/**
	 * Posted to the UI thread from the sync worker. The dialog cannot be cancelled, and OK both
	 * dismisses it and finishes this activity.
	 */
	class RunShowDialogMsg implements Runnable {

		private String strMsg = "";
		private String titleMsg = "";

		public RunShowDialogMsg(String titleMsg, String strMsg) {
			this.strMsg = strMsg;
			this.titleMsg = titleMsg;
		}

		public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setCancelable(false);
			builder.setMessage(strMsg);
			builder.setTitle(titleMsg);
			builder.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.show();
		}

	}
	/**
	 * Holds a reference to whichever vector it was last given, either the full shared list or the
	 * search buffer. getItem returns the position itself, so rows read their data from vecTempSub
	 * directly.
	 */
	public class SubLocationListAdapter extends BaseAdapter {

		private Vector<LocationObject> vecTempSub;

		public SubLocationListAdapter(Vector<LocationObject> vecLocations) {
			vecTempSub = vecLocations;
		}

		public int getCount() {
			return vecTempSub == null ? 0 : vecTempSub.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * Inflates a new row on every call and does not reuse convertView. The cell layout depends
		 * on whether the entry is the "0" placeholder or a real location.
		 */
		public View getView(final int index, View convertView, ViewGroup parent) {

			final LocationObject loc = vecTempSub.get(index);
			View mView = null;
			if (loc.LocationId.equalsIgnoreCase("0")) {
				mView = inflater.inflate(R.layout.menucategorynotes_cell, null);
				View lineSeperator = mView.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				TextView listcell_tv_name = (TextView) mView.findViewById(R.id.tvCategoryName);
				mView.setBackgroundResource(0);
				listcell_tv_name.setText(loc.LocationName);
				listcell_tv_name.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText));
			} else {
				mView = inflater.inflate(R.layout.find_us_loc_cell, null);

				View lineSeperator = mView.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				TextView tv_location = (TextView) mView.findViewById(R.id.tvLocation);
				TextView tvLocationAddress = (TextView) mView.findViewById(R.id.tvLocationAddress);
				TextView tvLocationDist = (TextView) mView.findViewById(R.id.tvLocationDist);

				ImageView img_icon = (ImageView) mView.findViewById(R.id.ivLocation);

				tv_location.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
				tvLocationAddress.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));

				AppConstants.getFontStyle(tv_location);
				AppConstants.getFontStyle(tvLocationAddress);
				AppConstants.getFontStyle(tvLocationDist);
				// The distance is shown in miles only when use of the current location is allowed;
				// otherwise the view is made invisible but keeps its space.
				if (AppConstants.settings_AllowUseofcurrentlocation == true) {
					tvLocationDist.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvLocationDist.setText(loc.distence + " mi");
				}
				else {
					tvLocationDist.setVisibility(View.INVISIBLE);
				}

				// A value of 0 hides the icon. A value of 1 shows a check on the selected
				// location, or sets a sync click listener on any other location. Any other value
				// leaves the icon visible with no listener.
				if (loc.isLocationClickable == 0) {
					img_icon.setVisibility(View.INVISIBLE);
				}

				if (loc.isLocationClickable == 1) {

					img_icon.setTag(loc.LocationId);

					if (loc.LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId())) {
						img_icon.setBackgroundResource(R.drawable.check);
					} else {
						img_icon.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// The target location id comes from the icon's tag, set just
								// above.
								final String selLocId = v.getTag().toString();

								if ((progressdialog != null) && progressdialog.isShowing()) {
					                    progressdialog.dismiss();
					           }

					           progressdialog = ProgressDialog.show(getParent(), "", "SYNCING...", true);

					   			// On failure the dialog is closed and an alert is shown that
					   			// finishes this activity. On success the selected location id, the
					   			// user's default location, the food items, the three flags and the
					   			// events are updated in that order, and only then does the UI
					   			// thread refresh the list and the parent group.
					   			final Thread syncThread = new Thread(new Runnable() {
					   				 
					   				public void run() {
					   					SyncLogic objSyncLogic = new SyncLogic(getParent());
										boolean isSuccess = objSyncLogic.setSelectedLocationintable(selLocId);
										
										if(isSuccess==false)
										{
		                                    FindUsListActivity.this.runOnUiThread(new Runnable(){
		                                            public void run() {
		                                                if ((progressdialog != null) && progressdialog.isShowing()) {
		                                                    progressdialog.dismiss();
		                                                }
		                                            }
		                                    });

		                                   
		                                    FindUsListActivity.this.runOnUiThread(new RunShowDialogMsg("Unable to Sync.", "Unable to sync App and collect recent changes to the App."));
										}
										else
										{
					   							AppConstants.selLocationId = selLocId;

					   							UserAcountBusinessLayer objUserAccBL = new UserAcountBusinessLayer();

					   							objUserAccBL.UpdateDefaultLocation(selLocId, AppConstants.objUserInfo.UserId);

												FoodItemsManager objFoodItemsManager = new FoodItemsManager();
												// Vector.clone makes a shallow copy, so the shared
												// vector is a separate list from the one the manager
												// returned.
												AppConstants.vectFoodItemsList = ((Vector) objFoodItemsManager.selectFoodItemsBySelectedLocation().clone());

					   						AppConstants.IS_HOME = true;
								            AppConstants.IS_MENU=true;
								            AppConstants.IS_OFFER = true;
								            
								            CalendarActivity.getEventData();
					   							
					   						FindUsListActivity.this.runOnUiThread(new Runnable() {
					   							public void run() {
					   								if ((progressdialog != null) && progressdialog.isShowing()) {
					   								progressdialog.dismiss();
					   							}
					   							
					   								subLocationListAdapter.refreshListView(AppConstants.vecCatSubList);
					   								FindUsActivity.findUsActivity.callRefreshFindListGroup();
												}
											});
										}
					   				}
					   			});
					   			syncThread.start();
							}
							});
					}
				}
				// The row's tag carries its LocationObject, and the click listener below reads it
				// back to build the detail intent.
				mView.setTag(loc);
				mView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						AppConstants.setDelay(v);

						LocationObject objLocationObject = (LocationObject) v.getTag();

						Intent intent = new Intent(FindUsListActivity.this, FindUsLocationDetailActivity.class);
						Bundle bundleObj = new Bundle();
						bundleObj.putSerializable("LocationObject", objLocationObject);

						intent.putExtras(bundleObj);

						AnimatedActivity parentActivity = (AnimatedActivity) getParent();
						parentActivity.startChildActivity("FindUsLocationDetailActivity", intent);

					}
				});

				// Name and address are wrapped in a font tag carrying the configured style and
				// then rendered through Html.fromHtml; the address reads "Street, City".
				tv_location.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+loc.LocationName+"</font>"));
				tvLocationAddress.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+loc.Street + ", " + loc.City+"</font>"));

				AppConstants.getFontStyle(tv_location);
				AppConstants.getFontStyle(tvLocationAddress);
			}
			return mView;
		}
		
		

		/**
		 * Stores the vector without copying it. If several entries match the selected id, the last
		 * one is used for the marker; the list then redraws through notifyDataSetChanged.
		 */
		public void refreshListView(Vector<LocationObject> vecLocations) {
			vecTempSub = vecLocations;
			// Recentres the search marker on the selected location when the list holds it, else on
			// the first entry, so this needs setMapPoints to have run first to create
			// itemizedOverlay, and it needs a non-empty vector.
			LocationObject shown = vecLocations.get(0);
			for (LocationObject loc : vecLocations)
				if (loc.LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId()))
					shown = loc;
			setMapPointAtGivenLocation(shown);
			subLocationListAdapter.notifyDataSetChanged();

		}

		/**
		 * Like refreshListView but leaves the map untouched, which lets it show the
		 * placeholder-only search result.
		 */
		public void refreshListViewEmpty(Vector<LocationObject> vecLocations) {
			vecTempSub = vecLocations;
			subLocationListAdapter.notifyDataSetChanged();

		}

	}
}
