/*
 * Shows the selected location's menu types as a list and, in the same screen, a live local search
 * over food items. Initialize sets up the header buttons, the search bar and the search listeners,
 * then loads data on a background thread. That thread refreshes AppConstants.vecMenuType and
 * copies it into a sorted vecMenuType, and copies the food items as well. It then creates both
 * list views and their adapters on the UI thread. Typing swaps the menu type list for the search
 * result list. Every tap opens a child screen through the parent AnimatedActivity.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.KeyWordTableManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.businesslayer.MenuCategoryManager;
import com.ixratro.sofia.businesslayer.MenuTypeManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.MenuType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class MenuTypeActivity extends Base {
	private EditText etSearchList;
	private LocationBusinessLayer locationBusinessLayer;
	/**
	 * Sorted copy of AppConstants.vecMenuType, filled by getMenuTypes on the loader thread and
	 * handed to menuTypeListAdapter once the lists exist.
	 */
	private Vector<MenuType> vecMenuType;
	/**
	 * Full food item set that the text watcher searches; getFoodItemListBySelectedLocation
	 * replaces it with a copy before listSearchItems passes it to the adapter.
	 */
	public Vector<FoodItems> vecFoodItems = new Vector<FoodItems>();
	/**
	 * Written by MenuTypeListAdapter.getView for each row it binds, so it holds the last bound
	 * menu type; ConstructLayout reads it.
	 */
	private MenuType menuType;
	private LinearLayout rlSearch;
	private ListView lvMenuTypes, lvSearchItems;
	private MenuTypeListAdapter menuTypeListAdapter;
	private FoodItemsListAdapter foodItemsListAdapter;
	private Button btn_cancel,btn_advancedSearch;
	private LinearLayout llHomeView;
	private ImageView ivClear;
	int temp = 0;
	public static MenuTypeActivity menuTypeActivity;
	/**
	 * Reused result buffer, cleared on every non-empty text change before matches are added.
	 */
	private Vector<FoodItems> vecSearchedFoodItems = new Vector<FoodItems>();
	/**
	 * Web menu link for the location; an empty value hides the left header button.
	 */
	private String webmenuStr = "";
	@Override
	public void Initialize() {
		drawableManager=new DrawableManager(this);
		getBackgroundImage("Menu Type", 2);
		menuTypeActivity = this;
		locationBusinessLayer = new LocationBusinessLayer();
		webmenuStr = locationBusinessLayer.getMenuWebLink();
		if(!webmenuStr.equalsIgnoreCase(""))
		{	
			btnLeft.setBackgroundResource(R.drawable.web_menu);
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					AppConstants.setDelay(v);
					Intent objIntent = new Intent(MenuTypeActivity.this,
							MenuTypeWebViewActivity.class);
					// The link travels as the "link" extra; the parent is cast to
					// AnimatedActivity, so this screen must run inside one.
					objIntent.putExtra("link", webmenuStr);
				((AnimatedActivity) MenuTypeActivity.this.getParent())
							.startChildActivity("MenuItemDetailActivity",
									objIntent);
				}
			});
		}else
			btnLeft.setVisibility(View.GONE);
		
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.faves);
		
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent objIntent = new Intent(MenuTypeActivity.this,
						FavouriteFoodItemsListActivity.class);
				// The "menu" type extra is passed to the favourites screen.
				objIntent.putExtra("type","menu");
			((AnimatedActivity) MenuTypeActivity.this.getParent())
						.startChildActivity("MenuItemDetailActivity",
								objIntent);
			}
		});
		
		footnote("Change Location to Update Menu");
		// The search bar is added above llHomeView, which fills the remaining space and later
		// hosts both list views.
		rlSearch = (LinearLayout) inflater.inflate(R.layout.search_layout,
				null);
		llBody.addView(rlSearch, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		llHomeView = new LinearLayout(this);
		llBody.addView(llHomeView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// Search data
		etSearchList = (EditText) rlSearch.findViewById(R.id.etSearchList);
		// The cursor stays hidden until a key press or text change shows it.
		etSearchList.setCursorVisible(false);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_advancedSearch = (Button) findViewById(R.id.btn_advancedSearch);
		btn_advancedSearch.setVisibility(View.VISIBLE);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, and that path calls
				// refreshListView, which shows the search list. The two visibility calls below
				// must therefore come after setText, or the menu type list would stay hidden.
				etSearchList.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(),
						0);
				etSearchList.setCursorVisible(false);
				lvMenuTypes.setVisibility(View.VISIBLE);
				lvSearchItems.setVisibility(View.GONE);
			}
		});
		
		btn_advancedSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent objIntent = new Intent(
						MenuTypeActivity.this,
						MenuFoodItemsAdvancedSearch.class);
				objIntent.putExtra("type", "MenuType");
				((AnimatedActivity) MenuTypeActivity.this.getParent())
						.startChildActivity("MenuFoodItemsAdvancedSearch",
								objIntent);
			}
		});
		
		ivClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike cancel, this only clears the text. The watcher's empty branch then shows
				// every food item in the search list, and the menu type list stays hidden.
				etSearchList.setText("");
			}
		});
		etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Enter hides the keyboard and consumes the event; any other key returns false so the
		// EditText still handles it.
		etSearchList.setOnKeyListener(new EditText.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				etSearchList.setCursorVisible(true);
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearchList.getWindowToken(),
							0);
					return true;
				}
				return false;
			}
		});

		etSearchList.addTextChangedListener(new TextWatcher() {
			// Matches on a lowercase substring of the item name and falls back to the description,
			// so each item is added at most once. Example: typing "Chi" searches "chi"; "Chicken
			// Wrap" matches by name, and "Salad" with description "grilled chicken" matches by
			// description. The lists and adapters used here exist only after the loader's UI
			// runnable has run listMenuType.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().equals("")) {
					lvMenuTypes.setVisibility(View.GONE);
					lvSearchItems.setVisibility(View.VISIBLE);
					ivClear.setVisibility(View.VISIBLE);
				} else {
					ivClear.setVisibility(View.INVISIBLE);
				}
				etSearchList.setCursorVisible(true);
				if (!s.toString().equals("")) {
					String str = s.toString();
					str = str.toLowerCase();
					vecSearchedFoodItems.clear();
					for (int i = 0; i < vecFoodItems.size(); i++) {
						String strComp = vecFoodItems.get(i).ItemName;
						strComp = strComp.toLowerCase();
						if (strComp.contains(str)) {
							vecSearchedFoodItems.add(vecFoodItems.get(i));
						} else {
							String strDcp = vecFoodItems.get(i).Description.toLowerCase();
							if (strDcp.contains(str))
								vecSearchedFoodItems.add(vecFoodItems.get(i));
						}
					}
					// When nothing matches, a single placeholder with MenuNote 1 is shown; getView
					// renders it as a note row without a click listener.
					if (vecSearchedFoodItems.size() == 0) {
						vecSearchedFoodItems.clear();
						FoodItems foodi = new FoodItems();
						foodi.MenuNote = 1;
						foodi.Description = "No items match your search";
						vecSearchedFoodItems.add(foodi);
						foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
					} else {
						foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
					}
					// Scrolls back to the top whenever the result set changes.
					lvSearchItems.setSelection(0);
				} else {
					// Empty text shows the whole food item list rather than the menu types.
					foodItemsListAdapter.refreshListView(vecFoodItems);
					lvSearchItems.setSelection(0);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
		showLoader();
		// Data is read off the UI thread. Views are created in runOnUiThread, and listMenuType
		// must run before refreshListView because it creates menuTypeListAdapter.
		new Thread() {
			public void run() {
				getMenuTypes();
				getFoodItemListBySelectedLocation(); ///getting all food items to search in local search arraylist
				runOnUiThread(new Runnable() {
					public void run() {
						listMenuType();
						menuTypeListAdapter.refreshListView(vecMenuType);
						hideLoader();
					}
				});
			};
		}.start();
		
	}

	/**
	 * Called once from the loader. It creates the menu type list with a null vector, so it shows
	 * zero rows until refreshListView, then creates the search list and hides it.
	 */
	private void listMenuType() {
		lvMenuTypes = new ListView(this);
		lvMenuTypes.setDivider(null);
		lvMenuTypes.setDividerHeight(0);
		lvMenuTypes.setCacheColorHint(android.R.color.transparent);
		lvMenuTypes.setFadingEdgeLength(0);
		lvMenuTypes.setDrawingCacheEnabled(false);
		lvMenuTypes.setVerticalScrollBarEnabled(false);
		lvMenuTypes.setSmoothScrollbarEnabled(true);
		lvMenuTypes.setScrollingCacheEnabled(false);
		lvMenuTypes.setSelector(R.drawable.transparent);
		llHomeView.addView(lvMenuTypes, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		menuTypeListAdapter = new MenuTypeListAdapter(null);
		lvMenuTypes.setAdapter(menuTypeListAdapter);
		
		// =======================Actual Search Result List
		listSearchItems();
		lvSearchItems.setVisibility(View.GONE);
	}

	private void listSearchItems() {
		lvSearchItems = new ListView(this);
		lvSearchItems.setDivider(null);
		lvSearchItems.setDividerHeight(0);
		// A cache color hint of 0 is fully transparent.
		lvSearchItems.setCacheColorHint(0);
		lvSearchItems.setFadingEdgeLength(0);
		lvSearchItems.setVerticalScrollBarEnabled(false);
		lvSearchItems.setSmoothScrollbarEnabled(true);
		lvSearchItems.setScrollingCacheEnabled(false);
		lvSearchItems.setSelector(R.drawable.transparent);
		llHomeView.addView(lvSearchItems, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		// The adapter starts with the vector that vecFoodItems references at this moment;
		// refreshListView later swaps in other vectors.
		foodItemsListAdapter = new FoodItemsListAdapter(vecFoodItems);
		lvSearchItems.setAdapter(foodItemsListAdapter);
	}

	/**
	 * Renders food rows from whichever vector it was last given: the full list, the search results
	 * or the one-row placeholder. Its own vecFoodItems field shadows the activity's field.
	 */
	private class FoodItemsListAdapter extends BaseAdapter {
		private Vector<FoodItems> vecFoodItems = new Vector<FoodItems>();

		public FoodItemsListAdapter(
				Vector<FoodItems> vecFoodItems) {
			this.vecFoodItems = vecFoodItems;
		}

		public int getCount() {
			return vecFoodItems != null ? vecFoodItems.size() : 0;
		}

		/**
		 * Returns the position, not the FoodItems object.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated on every call and convertView is not used. MenuNote 1 rows show
		 * the Description as a note; other rows show ItemName with an optional image and an arrow.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi;
			final FoodItems foodItems = vecFoodItems.get(position);

			TextView tvCategoryName;
			ImageView ivArrowImage;

			if (foodItems.MenuNote == 1) {
				vi = inflater.inflate(
						R.layout.menucategorynotes_cell, null);
				tvCategoryName = (TextView) vi
						.findViewById(R.id.tvCategoryName);

				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListNoteText));

				tvCategoryName.setText(foodItems.Description);
				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListNoteText));
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				vi.setBackgroundResource(0);
			} else {
				
				vi = inflater.inflate(
						R.layout.menucategory_cell2, null);
				tvCategoryName = (TextView) vi
						.findViewById(R.id.tvCategoryName);

				tvCategoryName.setTextColor(Color
						.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(foodItems.ItemName);
				AppConstants.getFontStyle(tvCategoryName);
				tvCategoryName.setTextColor(Color
						.parseColor(AppConstants.customCollection.ListText));

				
				ImageView imageview=(ImageView) vi.findViewById(R.id.ivItemImage);
				ProgressBar eventgalleryProgressBar=(ProgressBar) vi.findViewById(R.id.galleryprogressbar);
				RelativeLayout rlImage =(RelativeLayout) vi.findViewById(R.id.rlImage);
				
				// An IsEnableDefaultImg of "0" hides the image area. Otherwise a non-empty
				// ItemImageName loads uploadImagePath plus the name at 40 by 40 with the progress
				// bar; with no name, only the progress bar is hidden.
				if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
					rlImage.setVisibility(View.GONE);
				else if(foodItems!=null && !foodItems.ItemImageName.equalsIgnoreCase(""))
					drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+foodItems.ItemImageName,  imageview, eventgalleryProgressBar, 40, 40);
				else
					eventgalleryProgressBar.setVisibility(View.GONE);
				
				ivArrowImage = (ImageView) vi
						.findViewById(R.id.ivArrowImage);

				// MenuItem 1 rows hide the arrow and get no listener. Other rows are tagged with
				// their FoodItems so setClickActionResult can read it back.
				if (foodItems.MenuItem == 1) {
					ivArrowImage.setVisibility(View.GONE);
					vi.setBackgroundResource(0);
				} else
				{
					vi.setTag(foodItems);
					vi.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							setClickActionResult(v);

						}

					});
				}
			}
			return vi;
		}
		/**
		 * Builds the detail screen's input from this adapter's current vector, keeping only
		 * clickable items. Example: for [note, A, B with MenuItem 1, C], the filtered list is [A,
		 * C], and tapping C gives itemPosition 1.
		 */
		private void setClickActionResult(final View v)
		{
			FoodItemDetailObject foodItemDetailObject = new FoodItemDetailObject();
			FoodItems foodobj = (FoodItems) v.getTag();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(),
					0);
			foodItemDetailObject.vectFoodItemsForSelected = (Vector<FoodItems>) getFilterFoodItems(
					vecFoodItems).clone();
			foodItemDetailObject.itemPosition = getPositionCount(
					foodItemDetailObject.vectFoodItemsForSelected, foodobj);
			// The detail screen receives this fixed parent label, whatever list the item came
			// from.
			foodItemDetailObject.parentName = "Browse this Category";
			Intent objIntent = new Intent(MenuTypeActivity.this,
					MenuItemDetailActivity.class);
			Bundle bundleObj = new Bundle();
			bundleObj.putSerializable("foodItemDetailObject",
					foodItemDetailObject);
			objIntent.putExtras(bundleObj);
			((AnimatedActivity) MenuTypeActivity.this.getParent())
					.startChildActivity("MenuItemDetailActivity", objIntent);
		}
		/**
		 * Always makes the search list visible and hides the menu types, including when it is
		 * called with the full list for empty text.
		 */
		public void refreshListView(Vector<FoodItems> vecFoodItems) {
			lvMenuTypes.setVisibility(View.GONE);
			lvSearchItems.setVisibility(View.VISIBLE);
			this.vecFoodItems = vecFoodItems;
			notifyDataSetChanged();
		}
	}

	/**
	 * Renders menu type rows; each non-note row is tagged with its MenuType and opens clickResult.
	 */
	public class MenuTypeListAdapter extends BaseAdapter {
		private Vector<MenuType> vecTempMenuType;

		public MenuTypeListAdapter(Vector<MenuType> vecMenuType) {
			this.vecTempMenuType = vecMenuType;
		}

		public int getCount() {
			return vecTempMenuType != null ? vecTempMenuType.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi;
			// Assigns the activity field, not a local variable, so menuType ends up as the last
			// row bound.
			menuType = vecTempMenuType.get(position);

			vi = inflater.inflate(R.layout.menucategorynotes_cell, null);

			View lineSeperator=	vi.findViewById(R.id.lineSeperator);
			lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

			TextView tvCategoryName = (TextView) vi.findViewById(R.id.tvCategoryName);
			// The row's view id is set to its position.
			vi.setId(position);
			ImageView ivArrowImage = (ImageView) vi.findViewById(R.id.ivArrowImage);

			// isMenuNote is a string compared to "true" case-insensitively. Note rows get no tag
			// or click listener, so clickResult never sees them.
			if (menuType.isMenuNote.equalsIgnoreCase("true")) {
				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(menuType.TypeName);
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				vi.setBackgroundResource(0);
			}
			else
			{
				// The arrow is shown only for navigable rows; note rows keep the layout's default
				// arrow state.
				ivArrowImage.setVisibility(View.VISIBLE);
				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(menuType.TypeName);
				AppConstants.getFontStyle(tvCategoryName);
				vi.setTag(menuType);
				vi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						clickResult(v);
					}
				});
			}
			return vi;
		}
		/**
		 * Replaces the backing vector by reference, so later changes to that vector show on the
		 * next redraw.
		 */
		public void refreshListView(Vector<MenuType> vecMenuType) {
			this.vecTempMenuType = vecMenuType;
			notifyDataSetChanged();
		}
	}

	/**
	 * Hides the keyboard, then chooses the target by MenuTypeManager.hasCategories on MenuId.
	 * Types with categories open MenuCategoryActivity; the others open MenuFoodItemsListActivity
	 * with the type name and this page as parent. It always returns true, and the shown listeners
	 * ignore the value.
	 */
	private boolean clickResult(View v) {
		hideSoftKeyBoard(v);

		MenuType objMenuType = (MenuType) v.getTag();
		
		if (hasCategories(objMenuType.MenuId)) {
			Intent objIntent = new Intent(MenuTypeActivity.this,
					MenuCategoryActivity.class);
			objIntent.putExtra("objMenuType", objMenuType);

			((AnimatedActivity) MenuTypeActivity.this.getParent())
					.startChildActivity("ShowCatgsAndItems", objIntent);
		}

		else {
			Intent objIntent = new Intent(MenuTypeActivity.this,
					MenuFoodItemsListActivity.class);
			objIntent.putExtra("objMenuType", objMenuType);
			objIntent.putExtra("ParentName", objMenuType.TypeName);
			objIntent.putExtra("ParentPage", "MenuTypeActivity");
			((AnimatedActivity) MenuTypeActivity.this.getParent())
					.startChildActivity("MenuItemsList", objIntent);
		}
		return true;
	}
	
	/**
	 * Returns the first index whose ItemId equals the tapped item's, ignoring case. If nothing
	 * matches it also returns 0, so a missing item opens at the first entry.
	 */
	private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,
			FoodItems foodobj) {
		for (int i = 0; i < vectFoodItemsForSelected.size(); i++) {
			if (vectFoodItemsForSelected.get(i).ItemId
					.equalsIgnoreCase(foodobj.ItemId))
				return i;
		}
		return 0;
	}
	
	/**
	 * Drops note rows (MenuNote 1) and non-clickable rows (MenuItem 1) and keeps the order, so
	 * positions match what the detail screen pages through.
	 */
	private Vector<FoodItems> getFilterFoodItems(Vector<FoodItems> givVect)
	{
		Vector<FoodItems> tempVect = new Vector<FoodItems>();
		for (int i = 0; i < givVect.size(); i++) {
			if (givVect.get(i).MenuNote != 1 && givVect.get(i).MenuItem != 1) {
				tempVect.add(givVect.get(i));
			}
		}
		return tempVect;
	}
	/**
	 * Runs on the loader thread. The result of loadMenusData is ignored, so on failure the copy is
	 * taken from whatever AppConstants.vecMenuType holds at that point.
	 */
	private void getMenuTypes() {
		loadMenusData();
		vecMenuType = (Vector<MenuType>) AppConstants.vecMenuType.clone();
		sort();
	}

	/**
	 * Sorts by TypeName ignoring case, note rows included, so notes do not keep their stored
	 * place; for example "drinks" and "Appetizers" become "Appetizers", "drinks". Collections.sort
	 * is stable, so equal names keep their relative order.
	 */
	public void sort() {
		Collections.sort(vecMenuType, new Comparator<MenuType>() {
			@Override
			public int compare(MenuType lhs, MenuType rhs) {
				return lhs.TypeName.compareToIgnoreCase(rhs.TypeName);
			}
		});

	}
	

	/**
	 * A new MenuTypeManager is created on every tap.
	 */
	private boolean hasCategories(String menuTypeId) {
		MenuTypeManager menuTypeManager = new MenuTypeManager();
		return menuTypeManager.hasCategories(menuTypeId);
	}
	
	private void getFoodItemListBySelectedLocation() {
		// Vector.clone is a shallow copy: the vector is new but the FoodItems objects are shared
		// with AppConstants.
		vecFoodItems = (Vector<FoodItems>) AppConstants.vectFoodItemsList.clone();
	}
	
	/**
	 * Rebuilds AppConstants.vecMenuType from every stored menu type, keeping note rows and the
	 * types available at the selected location. It reloads categories unless the app is starting
	 * for the first time and loads the keyword table only while it is null. Any exception is
	 * printed and false is returned.
	 */
	private boolean loadMenusData() {
		MenuTypeManager menuTypeManager = new MenuTypeManager();
		MenuCategoryManager menuCategoryManager = new MenuCategoryManager();
		KeyWordTableManager keyWordTableManager = new KeyWordTableManager();
		try {
				Vector<MenuType> vecMenuType = (Vector<MenuType>) menuTypeManager.SelectAll().clone();
				// The shared list is cleared before refilling, so an exception in the loop leaves
				// it partly filled.
				AppConstants.vecMenuType.clear();
				for(int i=0;i<vecMenuType.size();i++){
					MenuType menuType = vecMenuType.get(i);
					
					// Note rows skip the availability check, so they stay whatever the location.
					if (menuType.isMenuNote.equalsIgnoreCase("true") || menuTypeManager.isMenuTypesAvailable( AppConstants.getSelectedLocationId(),menuType.MenuId)) {
						AppConstants.vecMenuType.add(menuType);
						}
					}
					if (!AppConstants.isAppStartFirstTime) {
						AppConstants.vecMenuCategory = (Vector) menuCategoryManager.SelectAll().clone();
					}
				// Loaded once per process; later calls keep the existing table.
				if (AppConstants.vectKeywordTable == null) {
					AppConstants.vectKeywordTable = (Vector) keyWordTableManager.SelectAll().clone();
				}

			return true;
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A standalone menu type row built from the current menuType field, so it shows whichever type
	 * was last bound by MenuTypeListAdapter.getView. Unlike the adapter, note rows here keep the
	 * regular font style and background.
	 */
	public class ConstructLayout extends LinearLayout {

		public ConstructLayout(Context context) {
			super(context);

			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(llParams);

			LinearLayout llMenuType = (LinearLayout) inflater.inflate(R.layout.menucategorynotes_cell, null);
			View			lineSeperator=	llMenuType.findViewById(R.id.lineSeperator);
			lineSeperator.setBackgroundColor(Color
					.parseColor(AppConstants.customCollection.LineSeparator));
			
			TextView tvCategoryName = (TextView) llMenuType
					.findViewById(R.id.tvCategoryName);
			AppConstants.getFontStyle(tvCategoryName);
			ImageView ivArrowImage = (ImageView) llMenuType
					.findViewById(R.id.ivArrowImage);

			if (menuType.isMenuNote.equalsIgnoreCase("true")) {
				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(menuType.TypeName);

				AppConstants.getFontStyle(tvCategoryName);
			} else {
				ivArrowImage.setVisibility(View.VISIBLE);
				tvCategoryName
						.setTextColor(Color
								.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(menuType.TypeName);
				AppConstants.getFontStyle(tvCategoryName);

				// The tag and listener go on this layout itself, so clickResult reads the MenuType
				// from the view passed to onClick.
				this.setTag(menuType);
				this.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						clickResult(v);
					}
				});
			}
			this.addView(llMenuType, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
