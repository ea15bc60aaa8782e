/*
 * Shows a set of locations either as a list or as pins on a map, with a search box that filters
 * the flat list by name. At creation a worker thread reads the active locations from the shared
 * AppConstants store, works out their distances and groups them. The UI thread then builds the map
 * overlay and two list views, and shows the grouped list if any groups exist, else the flat list.
 * vecSubList is the common source for the map pins, the search and both adapters, and vecMainList
 * holds groups built from it. Tapping a location's check icon makes it the selected location
 * through a background sync, and tapping a row opens its detail screen through the parent
 * AnimatedActivity.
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
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ixratro.sofia.objects.LocationGroupObject;
import com.ixratro.sofia.objects.LocationObject;
import com.ixratro.sofia.objects.LocationObjectComparator;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Runs as a child of an AnimatedActivity: every dialog here uses getParent() as its context, and
 * every navigation goes through the parent's startChildActivity.
 */
public class FindUsActivity extends MapActivity {
	private Button btnFindUsList,btnFindUsMap,btnMyLoc;
	/**
	 * Groups built by getGroupCategory. When it is non-empty, the grouped list is shown instead of
	 * the flat one.
	 */
	public Vector<LocationGroupObject> vecMainList= new Vector<LocationGroupObject>();
	private MainLocationListAdapter mainLocationListAdapter;
	private SubLocationListAdapter subLocationListAdapter;
	/**
	 * Active locations, sorted, that feed the map pins, the search filter and the flat list.
	 */
	private Vector<LocationObject> vecSubList= new Vector<LocationObject>();
	/**
	 * Reused buffer of search matches. It is cleared at the start of each non-empty query.
	 */
	private Vector<LocationObject> vecSearchSubList= new Vector<LocationObject>();
	private LinearLayout llList,llMap;
	private ListView lvMainList,lvSubList;
	public LayoutInflater inflater;
	private MapView map ;
	private MapController controller;
	/**
	 * Last point the map was centred on or marked at.
	 */
	public GeoPoint point1 ;
	public List<Overlay>  mapOverlays ;
	/**
	 * Null until the first setMapPoints, and that null state decides whether the overlay is
	 * created. Both adapters also overwrite it with the selected location when they render that
	 * row.
	 */
	public LocationObject locLocationObjDef;
	private DrawableManager drawableManager;
	private TextView tvTitle;
	private EditText etSearchList;
	private Button btn_cancel;	
	private ImageView ivClear;
	private FindUsHelloItemizedOverlay itemizedOverlay;
	/**
	 * True while the map pane is showing. It starts true, and setDefaultValues redraws the map
	 * only when it is true.
	 */
	public boolean inFinUsMap=true;
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static FindUsActivity findUsActivity;
	/**
	 * latitude/longitude are the origin for getDistenceOfTwo. latitude2/longitude2 hold the last
	 * position given to setMapPointAtGivenLocation.
	 */
	public static double latitude,longitude,latitude2,longitude2;
	/**
	 * Loading dialog shown while the initial data is read.
	 */
	private ProgressDialog prog_img;
	/**
	 * Sync dialog. Any one still showing is dismissed before a new one is shown, so only one is
	 * open at a time.
	 */
	private ProgressDialog progressdialog = null;
	/**
	 * False between onPause and onResume. The key handlers return false during that time.
	 */
	boolean activityActive=true;
	/**
	 * Order matters in the load: getVecSubList must fill vecSubList before getGroupCategory groups
	 * it, and locationListShow must create the adapters before either is refreshed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.find_us_view);
		   
		   inflater = getLayoutInflater();
		   findUsActivity = FindUsActivity.this;
		   drawableManager = new DrawableManager(FindUsActivity.this);
		   llList = (LinearLayout)findViewById(R.id.llList);
		   llMap = (LinearLayout)findViewById(R.id.llMap);
		   // Must come after drawableManager and llList are assigned, because setBackgroundimg
		   // uses both.
		   setBackgroundimg("Location");
		   tvTitle=(TextView)findViewById(R.id.tvTitle);
		   // Names of 16 to 20 characters get text size 12, and longer names get 11. For example,
		   // an 18-character name gets 12, a 25-character name gets 11, and names of 15 or fewer
		   // keep the layout's size.
		   if(AppConstants.objUserInfo!=null && !AppConstants.objUserInfo.BusinessName.equalsIgnoreCase("")){
				if(AppConstants.objUserInfo.BusinessName.length()>15 && AppConstants.objUserInfo.BusinessName.length()<21)
				{	
					tvTitle.setTextSize(12);
				}
				else if(AppConstants.objUserInfo.BusinessName.length()>20)				{
					tvTitle.setTextSize(11);
				}
				tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		   }
		   getVecMainList();
		   map = (MapView) findViewById(R.id.map);
		   map.setBuiltInZoomControls(true);
		   
		   Drawable marker = getResources().getDrawable(R.drawable.ico_carte_pin);
		   marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		   
		   btnFindUsList=(Button)findViewById(R.id.btnFindUsList);
		   btnMyLoc=(Button)findViewById(R.id.btnMyLoc);
		   // Looks up the selected location on a worker thread, then opens its detail screen on
		   // the UI thread. Nothing happens if the lookup returns null.
		   btnMyLoc.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppConstants.setDelay1(v);
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							 LocationBusinessLayer locationBusinessLayer=new LocationBusinessLayer();
							 final LocationObject locationObject=locationBusinessLayer.SelectLocationObject( AppConstants.getSelectedLocationId());
							 if(locationObject!=null)
							 {
								 runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Intent intent = new Intent(FindUsActivity.this,FindUsLocationDetailActivity.class);

										Bundle bundObj=new Bundle();
										bundObj.putSerializable("LocationObject", locationObject);
										intent.putExtras(bundObj);
										 ((AnimatedActivity) getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
											
									}
								});
							 }
						}
					});t.start();
				}
			});
		   // Swaps the button images and shows the list pane in place of the map.
		   btnFindUsList.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnFindUsList.setBackgroundResource(R.drawable.list2);
				btnFindUsMap.setBackgroundResource(R.drawable.map);
				llList.setVisibility(View.VISIBLE);
				llMap.setVisibility(View.GONE);
				inFinUsMap=false;
			}
		});
		    // Assigned after the list listener is attached. That listener only touches
		    // btnFindUsMap when clicked, and by then it is set.
		    btnFindUsMap=(Button)findViewById(R.id.btnFindUsMap);
		
		   btnFindUsMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disables the button for 500 ms to absorb repeat taps. The Handler re-enables it
				// on the main thread.
				btnFindUsMap.setClickable(false);
			    Handler handler=new Handler();
	    		handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						btnFindUsMap.setClickable(true);
					}
				}, 500);
				btnFindUsList.setBackgroundResource(R.drawable.list);
				btnFindUsMap.setBackgroundResource(R.drawable.map2);
				llList.setVisibility(View.GONE);
				llMap.setVisibility(View.VISIBLE);
				inFinUsMap=true;
				// Resets the zoom to 18 and recentres the map. The overlay itself is built only on
				// the first setMapPoints call.
				initMapView();
				setMapPoints();
			}
		});
		    
		    searchViewFunctionality(); 
		    
			// Dismisses any leftover loading dialog before showing a new one.
			if(prog_img!=null && prog_img.isShowing()){
				prog_img.dismiss();
			}
			// If showing the dialog throws, the exception is swallowed and the load goes on
			// without a dialog.
			try {
				prog_img=ProgressDialog.show(getParent(), "","Loading...",true);
			} catch (Exception e) {
			}
			
			Thread t= new Thread()
			{
				public void run()
				{
					getVecSubList();
					getGroupCategory();

					// The views and map may only be touched on the UI thread, so the rest runs
					// there.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							initMapView();
							setMapPoints();							
							locationListShow();
							// Shows the grouped list when groups exist, else the flat list. Either
							// refresh also moves the search marker to the selected location.
							if( vecMainList.size() > 0)
							{
								mainLocationListAdapter.refreshListView(vecMainList);
							}
							else
							{
									subLocationListAdapter.refreshListView(vecSubList);
							}
							if(prog_img!=null && prog_img.isShowing()){
								prog_img.dismiss();
							}
						}
					});
				}
			};t.start();
			
		       

	}
	
	/**
	 * Redraws the map only when the map pane is the one showing.
	 */
	public void setDefaultValues() 
	{
			
		if(inFinUsMap)
		{
				
				initMapView();
				setMapPoints();
		}
		
	}
	/**
	 * Wires the search box, its clear icon and its cancel button. The cursor stays hidden until a
	 * key is pressed or the text changes.
	 */
	private void searchViewFunctionality()
	{
		etSearchList = (EditText) findViewById(R.id.etSearchList);
		etSearchList.setCursorVisible(false);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		
		// Clearing the text fires the watcher's empty branch, which restores the full list. The
		// keyboard is then hidden.
		btn_cancel.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) 
		{	    	
	    	etSearchList.setText("");
	    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
	    	etSearchList.setCursorVisible(false);
		}
	});
		// Clearing the text here also makes the watcher restore the full list and hide this icon.
		ivClear.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) 
		{
	    	etSearchList.setText("");
		}
	});
		
		etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Enter hides the keyboard and is consumed. Other keys are passed on by returning false.
		etSearchList.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				etSearchList.setCursorVisible(true);
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Hide the keyboard and consume the [Enter] key
					 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearchList.getWindowToken(), 0);					
					return true;
				}				
				return false;
			}
		});
		
		//For Search Result
		etSearchList.addTextChangedListener(new TextWatcher() {
		       @Override
		       public void onTextChanged(CharSequence s, int start, int before, int count)
		       {
		    	   
		    	   // The clear icon is visible only while there is text.
		    	   if (!s.toString().equals("")){
			    		ivClear.setVisibility(ImageView.VISIBLE);
			    	}else{
			    		ivClear.setVisibility(ImageView.INVISIBLE);   
			    	}
		    	   
		    	   etSearchList.setCursorVisible(true);
		    		   // Matching is a case-insensitive substring test on LocationName. For
		    		   // example, typing "BAK" matches "Main Bakery" because both sides are
		    		   // lowercased to "bak" and "main bakery".
		    		   if (!s.toString().equals("")){
						   String str=s.toString();
						   str=str.toLowerCase();		    	
						   String strComp;
						   vecSearchSubList.clear();
						   for(int i=0;i<vecSubList.size();i++){
							   strComp=vecSubList.get(i).LocationName.toLowerCase();
							   if(strComp.contains(str)){
								   // Only the first match moves the search marker. Later matches
								   // are only added to the list.
								   if(vecSearchSubList.size()==0)
								   {
									   setMapPointAtGivenLocation(vecSubList.get(i));
								   }
								   vecSearchSubList.add(vecSubList.get(i));
							   }
						   }
							// With no matches, one placeholder whose LocationId is "0" is listed.
							// SubLocationListAdapter draws that id as a plain note row instead of
							// a location row.
							if(vecSearchSubList.size()==0){
								vecSearchSubList.clear();
								LocationObject locationObject=new LocationObject();
								locationObject.LocationId="0";
								locationObject.LocationName="No Location found";
								vecSearchSubList.add(locationObject);
								subLocationListAdapter.refreshListViewBySearch(vecSearchSubList);
							}else{
								subLocationListAdapter.refreshListViewBySearch(vecSearchSubList);
							}
						 
						}else{
							// An empty query restores the grouped list if there are groups, else
							// the flat list.
							if( vecMainList.size() > 0)
							{
								mainLocationListAdapter.refreshListView(vecMainList);
							}
							else
							{
									subLocationListAdapter.refreshListView(vecSubList);
							}
						}
		    }
		       
		       @Override
		       public void beforeTextChanged(CharSequence s, int start, int count, int after)
		       {		    
		       }    
		        @Override
		       public void afterTextChanged(Editable s) 
		       {		    	   
		    	   
		       }   
		   });
		
	}
	
	
	/**
	 * Builds both list views in code and adds them to llList. The refresh methods then keep
	 * exactly one of them visible. Both adapters start with null data, so they show no rows until
	 * their first refresh.
	 */
	private void locationListShow(){
	
		
		lvMainList = new ListView(this);
		lvMainList.setPadding(5, 0, 0, 5);
		lvMainList.setCacheColorHint(0);
		lvMainList.setDivider(null);
		lvMainList.setDividerHeight(0);
		lvMainList.setVerticalScrollBarEnabled(false);
        lvMainList.setSmoothScrollbarEnabled(true);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		llList.addView(lvMainList,params);
		mainLocationListAdapter=new MainLocationListAdapter(null);
		lvMainList.setAdapter(mainLocationListAdapter);
		
		lvSubList = new ListView(this);
		lvSubList.setPadding(5, 0, 0, 5);
		lvSubList.setDivider(null);
		lvSubList.setDividerHeight(0);
		lvSubList.setCacheColorHint(0);
		lvSubList.setFadingEdgeLength(0);
		lvSubList.setVerticalScrollBarEnabled(false);
		lvSubList.setSmoothScrollbarEnabled(true);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);

		llList.addView(lvSubList,params1);
		subLocationListAdapter=new SubLocationListAdapter(null);
		lvSubList.setAdapter(subLocationListAdapter);
		// Rows handle their own taps through listeners set in getView.
		lvSubList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}
	/**
	 * Fetches the MapView and its controller again and sets zoom level 18.
	 */
	private void initMapView() {
		
		map = (MapView) findViewById(R.id.map);
		controller = map.getController();
		map.setBuiltInZoomControls(true);
		controller.setZoom(18);
		
	}
	

	/**
	 * Required by MapActivity. It returns false because no route is drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * While paused, keys are ignored. S toggles street view and Z shows the zoom controls, and
	 * both are consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(!activityActive)
		{
		return false;
		}
		if (keyCode == KeyEvent.KEYCODE_S) {
			map.setStreetView(map.isStreetView() ? false : true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_Z) {
			map.displayZoomControls(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * GeoPoint takes whole microdegrees, so each coordinate is scaled by one million and
	 * truncated. For example, 1.5 becomes 1500000.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int)(lat*1000000.0), (int)(lon*1000000.0)));
	}
	/**
	 * Requires locationListShow to have created the adapter first.
	 */
	public void callRefreshFindListGroup()
	{
		mainLocationListAdapter.refreshListView(vecMainList);
	}
	public void getVecMainList() {
	}

	/**
	 * Appends only locations whose Active is "true", each with its distance from the device's
	 * location, then sorts them with the "orderno" comparator. The method appends without
	 * clearing, so each call adds the locations again.
	 */
	public void getVecSubList() {	
		for(int i=0;i<AppConstants.vectLocationObject.size();i++)
		{
			if(AppConstants.vectLocationObject.get(i).Active.equalsIgnoreCase("true"))
			{
				LocationObject locationObject=AppConstants.vectLocationObject.get(i);
				// The distance is stored as text, measured from the static latitude/longitude as
				// they stand when this runs.
				locationObject.distence=getDistenceOfTwo(locationObject.Latitude,locationObject.Longitude);
				vecSubList.add(locationObject);
			}
		}
		LocationObjectComparator comparator=new LocationObjectComparator("orderno");
		Collections.sort(vecSubList, comparator);
	}
	
	/**
	 * Rows are either a single ungrouped location, drawn like a location row, or a category row
	 * that opens that category's locations.
	 */
	public class MainLocationListAdapter extends BaseAdapter{
		
		private Vector<LocationGroupObject> vecTempMain;
		
		public  MainLocationListAdapter(Vector<LocationGroupObject> vecTempMain) {
			this.vecTempMain = vecTempMain;
		}

		@Override
		public int getCount() {
			
			// Shows no rows until refreshListView supplies data.
			return vecTempMain != null ? vecTempMain.size() :0;
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the position, not the group. The rows carry their data in view tags instead.
			return position ;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View cell;
			final LocationGroupObject locationGroup = vecTempMain.get(position);
			// Groups with an empty CatName come from the second loop in getGroupCategory, and each
			// holds exactly one location.
			if(locationGroup.CatName.equalsIgnoreCase("") && locationGroup.vecSubListOfSelectedCat.size()>0){
				final LocationObject locationObject = locationGroup.vecSubListOfSelectedCat.get(0);
				cell  = inflater.inflate(R.layout.find_us_loc_cell, null);

				View lineSeperator = cell.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

				TextView tvLocation =(TextView)cell.findViewById(R.id.tvLocation);
				TextView tvLocationAddress =(TextView)cell.findViewById(R.id.tvLocationAddress);
				TextView tvLocationDist =(TextView)cell.findViewById(R.id.tvLocationDist);
				ImageView ivLocationCheck =(ImageView)cell.findViewById(R.id.ivLocation);

				tvLocation.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
				tvLocationAddress.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));

				// The distance appears only when the settings allow use of the current location,
				// shown as, for example, "2 mi".
				if(AppConstants.settings_AllowUseofcurrentlocation){
					tvLocationDist.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvLocationDist.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.distence+" mi</font>"));
					AppConstants.getFontStyle(tvLocationDist);
				}else{
					tvLocationDist.setVisibility(View.INVISIBLE);
				}

				// A value of 0 hides the check icon. A value of 1 shows it: the selected location
				// gets the check image, and every other location gets a tap handler that selects
				// it. Other values leave the icon visible with no handler.
				if(locationObject.isLocationClickable==0){
					ivLocationCheck.setVisibility(View.INVISIBLE);
				}
				if(locationObject.isLocationClickable==1){
					ivLocationCheck.setTag(locationObject.LocationId);
					if(locationObject.LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId())){
						locLocationObjDef=locationObject;
						ivLocationCheck.setBackgroundResource(R.drawable.check);
					}else{
						ivLocationCheck.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reads the id stored in the icon's tag a few lines above.
								final String selLocId=v.getTag().toString();
								if(progressdialog!=null && progressdialog.isShowing()){
									progressdialog.dismiss();
								}
								progressdialog = ProgressDialog.show(getParent(), "", "SYNCING...", true);

								Thread thread =new Thread(new Runnable() {
									public void run() {
										// The sync runs on a worker thread. On success the new id
										// becomes the selected one, the user's default location is
										// updated, the food item list is reloaded for it, the
										// three flags are set to true and the event data is
										// reloaded.
										SyncLogic syncLogic = new SyncLogic(getParent()); 
										if(syncLogic.setSelectedLocationintable(selLocId))
										{
											AppConstants.selLocationId=selLocId;
											UserAcountBusinessLayer objUserAccBL=new UserAcountBusinessLayer();
											objUserAccBL.UpdateDefaultLocation(selLocId,AppConstants.objUserInfo.UserId);
											FoodItemsManager objFoodItemsManager=new FoodItemsManager();
											// Vector.clone gives AppConstants its own Vector, but
											// the items in it are shared.
											AppConstants.vectFoodItemsList=(Vector) objFoodItemsManager.selectFoodItemsBySelectedLocation().clone();
											AppConstants.IS_HOME=true;
											AppConstants.IS_MENU=true;
											AppConstants.IS_OFFER=true;
											CalendarActivity.getEventData();

											// Back on the UI thread, the list is redrawn so the
											// check image moves to the new selection.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(progressdialog!=null && progressdialog.isShowing()){
														progressdialog.dismiss();
													}	
													if( vecMainList.size()>0)
													{
														mainLocationListAdapter.refreshListView(vecMainList);
													}
													else
													{
														subLocationListAdapter.refreshListView(vecSubList);
													}
												}
											});

										}else{
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(progressdialog!=null && progressdialog.isShowing()){
														progressdialog.dismiss();
													}}
											});
											// Both runnables go to the UI thread in order, so the
											// dialog is dismissed before the alert appears. The
											// alert's Ok button finishes this activity.
											runOnUiThread(new RunShowDialogMsg("Unable to Sync.","Unable to sync App and collect recent changes to the App."));
										}
									}
								});
								thread.start();


							}
						});

					}
				}

				// The row's tap handler reads the location back from this tag.
				cell.setTag(locationObject);
				cell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AppConstants.setDelay(v);
						LocationObject locationObject= (LocationObject) v.getTag();
						Intent intent = new Intent(FindUsActivity.this,FindUsLocationDetailActivity.class);
						Bundle bundObj=new Bundle();
						bundObj.putSerializable("LocationObject", locationObject);
						intent.putExtras(bundObj);
						 ((AnimatedActivity) getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
						
					}
				});
				
				// The name, and then "street, city", are wrapped in a font tag carrying the style
				// from customCollection.
				tvLocation.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.LocationName+"</font>"));
				tvLocationAddress.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.Street+", "+locationObject.City+"</font>"));
				
				AppConstants.getFontStyle(tvLocation);
				AppConstants.getFontStyle(tvLocationAddress);
				



			}else{
				
				// Category row: a tap copies the group's locations into AppConstants.vecCatSubList
				// and opens FindUsListActivity to show them.
				cell  = inflater.inflate(R.layout.menucategorynotes_cell1, null);
				
				View lineSeperator = cell.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

				TextView tvCategoryName =(TextView)cell.findViewById(R.id.tvCategoryName1);
				ImageView ivArrowImage =(ImageView)cell.findViewById(R.id.ivArrowImage);
				ivArrowImage.setVisibility(View.VISIBLE);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
				tvCategoryName.setText(locationGroup.CatName);
				
				
				tvCategoryName.setTag(locationGroup);
				tvCategoryName.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationGroup.CatName+"</font>"));
				AppConstants.getFontStyle(tvCategoryName);
				
				
				cell.setTag(locationGroup);
				cell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AppConstants.setDelay(v);
						LocationGroupObject locationGroupObj= (LocationGroupObject) v.getTag();
						// The next screen gets its own Vector, but the LocationObjects in it are
						// the same instances.
						AppConstants.vecCatSubList = (Vector<LocationObject>) locationGroupObj.vecSubListOfSelectedCat.clone();

						Intent intent = new Intent(FindUsActivity.this,FindUsListActivity.class);
						 ((AnimatedActivity) getParent()).startChildActivity("FindUsListActivity", intent);
						
					
						
					}
				});
			}

			return cell;
		}
		/**
		 * Shows the grouped list and hides the flat one, then points the search marker at the
		 * selected location, if it is found. The matching instance from vecSubList is preferred
		 * over the one looked up from the database.
		 */
		public void refreshListView(Vector<LocationGroupObject> vecTempMain){
			lvSubList.setVisibility(View.GONE);
			lvMainList.setVisibility(View.VISIBLE);
			 LocationBusinessLayer locationBusinessLayer=new LocationBusinessLayer();
			 LocationObject locationObject=locationBusinessLayer.SelectLocationObject( AppConstants.getSelectedLocationId());
			 // If several entries share the selected id, the last one wins, because the loop keeps
			 // overwriting.
			 if(vecSubList!=null && vecSubList.size()!=0)
			 {
					for(int i=0;i<vecSubList.size();i++)
					{
				    	if(vecSubList.elementAt(i).LocationId.equals(AppConstants.getSelectedLocationId()))
				    	{
				    		locationObject=vecSubList.get(i);
				    	}
				    }
			 }
			if(locationObject!=null)
				setMapPointAtGivenLocation(locationObject);
			this.vecTempMain = vecTempMain;
			
			mainLocationListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Drives the flat list, which is used both for all active locations and for search results.
	 */
	public class SubLocationListAdapter extends BaseAdapter{
		private Vector<LocationObject> vecTempSub;
		
		public  SubLocationListAdapter(Vector<LocationObject> vecLocations) {
			this.vecTempSub = vecLocations;
		}

		@Override
		public int getCount() {
			
			return vecTempSub != null ? vecTempSub.size() :0;
		}

		@Override
		public Object getItem(int position) {
			
			return position ;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				final View cell;
				final LocationObject locationObject = vecTempSub.get(position);
				// The id "0" marks the search placeholder, which is drawn as a note in the
				// ListNoteText colour.
				if(locationObject.LocationId.equalsIgnoreCase("0")){
					cell  = inflater.inflate(R.layout.menucategorynotes_cell, null);

					View lineSeperator = cell.findViewById(R.id.lineSeperator);
					lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

					TextView tvCategoryName =(TextView)cell.findViewById(R.id.tvCategoryName);
					tvCategoryName.setText(locationObject.LocationName);
					tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText));
				}else{
					cell  = inflater.inflate(R.layout.find_us_loc_cell, null);
					
					View lineSeperator = cell.findViewById(R.id.lineSeperator);
					lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

					TextView tvLocation =(TextView)cell.findViewById(R.id.tvLocation);
					TextView tvLocationAddress =(TextView)cell.findViewById(R.id.tvLocationAddress);
					TextView tvLocationDist =(TextView)cell.findViewById(R.id.tvLocationDist);
					ImageView ivLocationCheck =(ImageView)cell.findViewById(R.id.ivLocation);

					tvLocation.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
					tvLocationAddress.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));

					if(AppConstants.settings_AllowUseofcurrentlocation){
						tvLocationDist.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
						tvLocationDist.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.distence+" mi</font>"));
					}else{
						tvLocationDist.setVisibility(View.INVISIBLE);
					}

					if(locationObject.isLocationClickable==0){
						ivLocationCheck.setVisibility(View.INVISIBLE);
					}
					if(locationObject.isLocationClickable==1){
						ivLocationCheck.setTag(locationObject.LocationId);
						if(locationObject.LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId())){
							locLocationObjDef=locationObject;
							ivLocationCheck.setBackgroundResource(R.drawable.check);
						}else{
							ivLocationCheck.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									final String selLocId=v.getTag().toString();
									if(progressdialog!=null && progressdialog.isShowing()){
										progressdialog.dismiss();
									}
									progressdialog = ProgressDialog.show(getParent(), "", "SYNCING...", true);

									Thread thread =new Thread(new Runnable() {
										public void run() {
											SyncLogic syncLogic = new SyncLogic(getParent()); 
											
											if(syncLogic.setSelectedLocationintable(selLocId))
											{
												AppConstants.selLocationId=selLocId;
												UserAcountBusinessLayer objUserAccBL=new UserAcountBusinessLayer();
												objUserAccBL.UpdateDefaultLocation(selLocId,AppConstants.objUserInfo.UserId);
												FoodItemsManager objFoodItemsManager=new FoodItemsManager();
												AppConstants.vectFoodItemsList=(Vector) objFoodItemsManager.selectFoodItemsBySelectedLocation().clone();
												AppConstants.IS_HOME=true;
												AppConstants.IS_MENU=true;
												AppConstants.IS_OFFER=true;
												CalendarActivity.getEventData();

												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if(progressdialog!=null && progressdialog.isShowing()){
															progressdialog.dismiss();
														}	
														// After a sync, the full flat list is shown, which
														// also replaces any search results on screen.
														subLocationListAdapter.refreshListView(vecSubList);
													}
												});

											}else{
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if(progressdialog!=null && progressdialog.isShowing()){
															progressdialog.dismiss();
														}}
												});
												runOnUiThread(new RunShowDialogMsg("Unable to Sync.","Unable to sync App and collect recent changes to the App."));
											}
										}
									});
									thread.start();

								}
							});

						}
					}
					
					cell.setTag(locationObject);
					cell.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							AppConstants.setDelay(v);
							LocationObject locationObject= (LocationObject) v.getTag();
							// The keyboard may still be open from a search, so it is hidden before
							// leaving.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
							Intent intent = new Intent(FindUsActivity.this,FindUsLocationDetailActivity.class);
							Bundle bundObj=new Bundle();
							bundObj.putSerializable("LocationObject", locationObject);
							intent.putExtras(bundObj);
							 ((AnimatedActivity) getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
							
						}
					});
					tvLocation.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.LocationName+"</font>"));
					tvLocationAddress.setText(Html.fromHtml("<font style='"+AppConstants.customCollection.FontStyle+"'>"+locationObject.Street+", "+locationObject.City+"</font>"));
					
					
					AppConstants.getFontStyle(tvLocation);
					AppConstants.getFontStyle(tvLocationAddress);
				}

			
			return cell;
		}
		/**
		 * Shows the flat list and moves the search marker to the selected location, by the same
		 * lookup as the grouped adapter.
		 */
		public void refreshListView(Vector<LocationObject> vecLocations){
			lvSubList.setVisibility(View.VISIBLE);
			lvMainList.setVisibility(View.GONE);
			 LocationBusinessLayer locationBusinessLayer=new LocationBusinessLayer();
			 LocationObject locationObject=locationBusinessLayer.SelectLocationObject( AppConstants.getSelectedLocationId());			
		   
			 if(vecSubList!=null && vecSubList.size()!=0)
			 {
				 for(int i=0;i<vecSubList.size();i++)
				 {
				    	if(vecSubList.elementAt(i).LocationId.equals(AppConstants.getSelectedLocationId()))
				    	{
				    		locationObject=vecSubList.get(i);
				    	}
				 }
			}
			 if(locationObject!=null)
				 setMapPointAtGivenLocation(locationObject);
			this.vecTempSub = vecLocations;
			
			subLocationListAdapter.notifyDataSetChanged();
		}		
		
		/**
		 * Does not move the marker, because the search watcher has already moved it to the first
		 * match.
		 */
		public void refreshListViewBySearch(Vector<LocationObject> vecLocations){
			lvSubList.setVisibility(View.VISIBLE);
			lvMainList.setVisibility(View.GONE);
			this.vecTempSub = vecLocations;
			
			subLocationListAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Needs map and controller set by initMapView, and vecSubList already filled.
	 */
	private void setMapPoints(){

		MapController mc = map.getController();
		// The map's own overlay list, so adding to it makes the pins appear.
		mapOverlays = map.getOverlays();
		   Drawable marker = getResources().getDrawable(R.drawable.ico_carte_pin);
		// The marker overlay is built only once, on the first call. locLocationObjDef is set to a
		// blank LocationObject before the loop, so later calls skip this block and only recenter.
		// The location that matches the selected id replaces the blank object and becomes the
		// centre, else the first location does.
		if(locLocationObjDef == null){
			locLocationObjDef = new LocationObject();
			itemizedOverlay = new FindUsHelloItemizedOverlay(marker,map.getContext(),map,mc);
			for(int i =0;i<vecSubList.size();i++){
				if(i==0 || vecSubList.get(i).LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId()))
					locLocationObjDef = vecSubList.get(i);
				// Each pin's title is its LocationId and its snippet is its City.
				itemizedOverlay.addOverlay(new OverlayItem(getPoint(vecSubList.get(i).Latitude,vecSubList.get(i).Longitude), vecSubList.get(i).LocationId, vecSubList.get(i).City));
			}
			mapOverlays.add(itemizedOverlay);
		}
		// locLocationObjDef is always set at this point, because the block above leaves it set,
		// but it is a location only when one is active.
		if(locLocationObjDef!=null && vecSubList.size()>0)
		{
			point1 = getPoint(locLocationObjDef.Latitude,locLocationObjDef.Longitude);
			// setCenter jumps to the point, and animateTo then runs the controller's move
			// animation there.
			map.getController().setCenter(point1);
			mc.animateTo(point1);
			map.invalidate();
			
			setMapPointAtGivenLocation(locLocationObjDef);
		}
	}
	/**
	 * Moves the search marker and records its coordinates in latitude2/longitude2 and point1. It
	 * does not recenter the map. It needs itemizedOverlay, which only setMapPoints creates, and a
	 * non-null location.
	 */
	public void setMapPointAtGivenLocation(LocationObject locLocationObj)
	{
		latitude2=locLocationObj.Latitude;
		longitude2=locLocationObj.Longitude;
		point1 = getPoint(locLocationObj.Latitude,locLocationObj.Longitude);		
		itemizedOverlay.setSearchPosition(new OverlayItem(getPoint(locLocationObj.Latitude, locLocationObj.Longitude), locLocationObj.LocationId, locLocationObj.City));
		
	}
	public void getMyLocation()
	{
		LocationManager locationManager =  (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
	     locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
	}	
	
	/**
	 * Straight-line distance in metres between two points, computed with Location.distanceTo.
	 */
	private double calculateDistence(double latitude1,double longitude1,double latitude2,double longitude2) {
		
		Location locationA = new Location("");
		Location locationB = new Location("");
		
		locationA.setLatitude(latitude1); 
		locationA.setLongitude(longitude1);
		
		locationB.setLatitude(latitude2);
		locationB.setLongitude(longitude2);
		return (locationA.distanceTo(locationB));
	}
	private String getDistenceOfTwo(double lat,double lon)
	{
		float[] distance = new float[1];
		// distanceBetween writes the distance in metres into distance[0], so a one-element array
		// is enough.
		Location.distanceBetween(latitude, longitude, lat,lon,distance); 
		float distanceM=distance[0];
		// Converts metres to miles, where 1609.344 m is about 1.0 mi. The result is rounded to
		// whole miles, so 3219 m gives "2" and 800 m gives "0". The origin is the static
		// latitude/longitude pair.
		float distanceMiles=distanceM*0.0006213712f;
		String  distenceTwoLocation="" + Math.round(distanceMiles);
		return distenceTwoLocation;
		
			
	}	

	/**
	 * Calls super first, then clears whatever drawableManager holds.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (drawableManager != null) {
    			drawableManager.clear();
        }
	}
	
	/**
	 * Checks for null so it can be called before the adapters exist. The grouped list is preferred
	 * when it has groups.
	 */
	public void RefreshOfSublist(){
		
		if( mainLocationListAdapter != null && vecMainList != null && vecMainList.size()>0)
		{
			mainLocationListAdapter.refreshListView(vecMainList);
		}
		else if (subLocationListAdapter!=null && vecSubList!=null){
			subLocationListAdapter.refreshListView(vecSubList);
		}
	}
	
	
	/**
	 * Shows a modal alert through the parent. It cannot be cancelled with back, and Ok dismisses
	 * it and finishes this activity.
	 */
	class RunShowDialogMsg implements Runnable {

		private String strMsg;
		private String titleMsg;
		public RunShowDialogMsg(String titleMsg,String strMsg) {

			this.strMsg = strMsg;
			this.titleMsg=titleMsg;

		}
		public void run() {

			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setCancelable(false);
			
				builder.setMessage(strMsg);
			
				builder.setTitle(titleMsg);
			
			builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					finish();

				}
			});
			builder.show();
		}
	}
	
	/**
	 * Reads comma-separated category names. For each name it collects the locations with
	 * GroupByCategory "true" whose CatName matches, ignoring case, and keeps only the non-empty
	 * groups. It then adds one single-location group for each grouped location with an empty
	 * CatName. Locations whose GroupByCategory is not "true" go into no group. Groups are
	 * appended, so vecMainList is not cleared first.
	 */
	public void getGroupCategory(){
		
		final LocationBusinessLayer locationBusinessLayer=new LocationBusinessLayer();
			String getLocCat=locationBusinessLayer.getLocationCatNames();
			if(!getLocCat.equalsIgnoreCase("")){
			String[] locationCat=getLocCat.split(",");
			for(int c=0;c<locationCat.length;c++){
				LocationGroupObject locationGroupObject=new LocationGroupObject();
				locationGroupObject.CatName=locationCat[c];
				for(int i=0;i<vecSubList.size();i++){
					LocationObject locationObject=vecSubList.get(i);
					if(locationObject.GroupByCategory.equalsIgnoreCase("true") && locationGroupObject.CatName.equalsIgnoreCase(locationObject.CatName)){
						locationGroupObject.vecSubListOfSelectedCat.add(locationObject);
					}
				}
				if(locationGroupObject.vecSubListOfSelectedCat.size()>0){
					vecMainList.add(locationGroupObject);
				}
			}
			// Reverses only the category groups, because the single-location groups are added
			// after. For example, names "A,B" with matches give [B, A] followed by the singles.
			Collections.reverse(vecMainList);
			}
			for(int i=0;i<vecSubList.size();i++){
				LocationObject locationObject=vecSubList.get(i);
				if(locationObject.GroupByCategory.equalsIgnoreCase("true") && locationObject.CatName.equalsIgnoreCase("")){
					LocationGroupObject locationGroupObject=new LocationGroupObject();
					locationGroupObject.CatName="";
					locationGroupObject.vecSubListOfSelectedCat.add(locationObject);
					vecMainList.add(locationGroupObject);
				}
			}
		
	}
	private void setBackgroundimg(String pageName)
	{
		String getpath="";
		// If several pages match the name (trimmed, ignoring case), the last one's image path is
		// used.
		for(int i=0;i<AppConstants.vectPageInfo.size();i++){
			if(AppConstants.vectPageInfo.get(i).pageName.trim().equalsIgnoreCase(pageName))
			{
				getpath=AppConstants.vectPageInfo.get(i).imagePath;
			}
		}
		
		// The background is fetched unless the path is null or empty. The image height is the
		// device height minus 180.
		if(getpath!=null && !getpath.equalsIgnoreCase("")){
				
				drawableManager.fetchDrawableOnThreadView(AppUrls.uploadImagePathCropp+getpath+"&percent=50&type=2",llList,AppConstants.DEVICE_WIDTH,AppConstants.DEVICE_HEIGHT-180);
			
		}
	}
	/**
	 * Re-enables the key handlers.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		activityActive=true;
	}
	/**
	 * Disables the key handlers while the activity is paused.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		activityActive=false;
	}
	
	/**
	 * While active it returns true without calling super.onKeyUp, so every key-up is consumed
	 * here. While paused it returns false.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(!activityActive)
		{
		return false;
		}
		
		return activityActive;
	}

	
}
