/*
 * Lists the food items of one menu category or menu type and lets the user filter and open them.
 * Initialize reads the parent page from the intent and builds the search bar and title buttons. It
 * then loads items on a worker thread into the shared AppConstants.vectFoodItems and, back on the
 * UI thread, creates the ListView and its adapter. Typing filters that shared vector by name or
 * description into vectSearchFoodItems and swaps it into the adapter, and clearing the text
 * restores the full vector. Tapping an item row hands the adapter's current clickable rows and the
 * tapped position to MenuItemDetailActivity, or opens WebViewDemo for web-linked items, each as a
 * child of the parent AnimatedActivity.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.MenuCategory;
import com.ixratro.sofia.objects.MenuType;

import java.util.Vector;

public class MenuFoodItemsListActivity extends Base {
	private MenuCategory objParentMenuCategory;
	private MenuType objParentMenuType;
	private String parentPage;
	private LinearLayout llFoodItemsView;
	private ListView lvFoodItems;
	private LinearLayout rlSearch;
	private Button btn_cancel;
	private Button btn_advancedSearch;
	private EditText etSearchList;
	private TextView tvTitle;
	private FoodItemsListAdapter foodItemsListAdapter;
	private ImageView ivClear;
	/**
	 * Reused for every search: it is cleared and refilled on each non-empty text change, and while
	 * a search is active the adapter holds this same vector, not a copy.
	 */
	private Vector<FoodItems> vectSearchFoodItems = new Vector<FoodItems>();
	private String parentName = "";
	

	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);

		getBackgroundImage("Menu Item",2);
		
		// The intent must carry extras with ParentPage set, since it is compared with
		// equalsIgnoreCase below; ParentName is only used later to build the detail screen's
		// title.
		parentName = getIntent().getExtras().getString("ParentName");
		this.parentPage = getIntent().getExtras().getString("ParentPage");

		if (parentPage.equalsIgnoreCase("MenuCategoryActivity")) {
			objParentMenuCategory = (MenuCategory) getIntent().getExtras().get("objMenuCatg");

		} else if (parentPage.equalsIgnoreCase("MenuTypeActivity")) {
			objParentMenuType = (MenuType) getIntent().getExtras().get("objMenuType");
		} else {
			// Any other parent page stops here, so no search bar, buttons or list are built and
			// the item load is never started.
			return;
		}

		footnote("Change Location to Update Menu");
		
		rlSearch = (LinearLayout)inflater.inflate(R.layout.search_layout, null);
		llBody.addView(rlSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));    		

		etSearchList = (EditText) findViewById(R.id.etSearchList);
		// The cursor stays hidden until a key press or text change shows it, and the cancel button
		// hides it again.
		etSearchList.setCursorVisible(false);
		btn_cancel = (Button)rlSearch.findViewById(R.id.btn_cancel);
		btn_advancedSearch = (Button)rlSearch.findViewById(R.id.btn_advancedSearch);
		btn_advancedSearch.setVisibility(View.VISIBLE);
		ivClear = (ImageView) rlSearch.findViewById(R.id.ivClear); // clear button of the search bar

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher with an empty string, which restores the
				// full item list.
				etSearchList.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);			            			
				etSearchList.setCursorVisible(false);
			}
		});

		btn_advancedSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MenuFoodItemsListActivity.this, MenuFoodItemsAdvancedSearch.class);
				intent.putExtra("type", "MenuItem");
				((AnimatedActivity) getParent()).startChildActivity("MenuFoodItemsAdvancedSearch", intent);

			}
		});

		ivClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etSearchList.setText("");			            			
			}
		});

		etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearchList.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				etSearchList.setCursorVisible(true);
				boolean processed = false;
				// Only Enter is consumed: it closes the keyboard and returns true, while every
				// other key returns false so the EditText handles it normally.
				if(keyCode == KeyEvent.KEYCODE_ENTER)
				{

					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearchList.getWindowToken(), 0);
					processed = true;
				}
				return processed;
			}
		});

		// The watcher uses foodItemsListAdapter and lvFoodItems, which exist only after
		// listItemsShow has run at the end of the background load.
		etSearchList.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				etSearchList.setCursorVisible(true);
				// The clear icon shows only while there is text; INVISIBLE keeps its space in the
				// layout.
				if(!s.toString().equals(""))
					ivClear.setVisibility(View.VISIBLE);
				else
					ivClear.setVisibility(View.INVISIBLE);

				if(!s.toString().equals(""))
				{

					// Matching is a case-insensitive substring test on ItemName, then Description,
					// and the else-if adds an item matching both only once. For example, typing
					// "Chi" becomes "chi", which matches an item named "Chicken Wrap" or one whose
					// description mentions "chili".
					String str = s.toString();
					str = str.toLowerCase();
					vectSearchFoodItems.clear();
					for(int i=0; i<AppConstants.vectFoodItems.size(); i++)
					{

						String strComp = AppConstants.vectFoodItems.get(i).ItemName.toLowerCase();

						if(strComp.contains(str))
						{
							vectSearchFoodItems.add(AppConstants.vectFoodItems.get(i));
						}
						else if(AppConstants.vectFoodItems.get(i).Description.toLowerCase().contains(str))
						{
							vectSearchFoodItems.add(AppConstants.vectFoodItems.get(i));
						}
					}

					// With no matches a single placeholder row with MenuNote 1 is shown; getView
					// renders it with the note layout and getFilterFoodItems drops it, so it can't
					// be opened.
					if(vectSearchFoodItems.size()==0)
					{
						vectSearchFoodItems.clear();
						FoodItems foodItems =new FoodItems();
						foodItems.MenuNote=1;
						foodItems.Description="No items match your search";
						vectSearchFoodItems.add(foodItems);
						foodItemsListAdapter.refreshListView(vectSearchFoodItems);
					}
					else
					{
						foodItemsListAdapter.refreshListView(vectSearchFoodItems);
					}
					// Jumps back to the top of the list after every change of results.
					lvFoodItems.setSelection(0);

				}

				else
				{
					// Empty text shows the whole shared vector again, not a copy of it.
					foodItemsListAdapter.refreshListView(AppConstants.vectFoodItems);
					lvFoodItems.setSelection(0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Container that receives the ListView once the items have loaded.
		llFoodItemsView = new LinearLayout(this);
		llBody.addView(llFoodItemsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));

		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);
 
		// The left button image depends on the page this list was opened from.
		if(parentPage.equalsIgnoreCase("MenuTypeActivity"))
		{	
			btnLeft.setBackgroundResource(R.drawable.menu);
		}
		else
			btnLeft.setBackgroundResource(R.drawable.categories);
		
    	
		btnRight.setBackgroundResource(R.drawable.faves);
		btnRight.setOnClickListener(new View.OnClickListener() 
		{public void onClick(View v) {
			AppConstants.setDelay(v);
			Intent intent = new Intent(MenuFoodItemsListActivity.this, FavouriteFoodItemsListActivity.class);
			intent.putExtra("type", "items");
			((AnimatedActivity) getParent()).startChildActivity("MenuItemDetailActivity", intent);
		} });

		tvTitle  = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(AppConstants.objUserInfo.BusinessName);

		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Hides the keyboard before the parent AnimatedActivity finishes this child
				// screen.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});

		showLoader();
		// getFoodItems runs off the UI thread; listItemsShow and the adapter refresh create and
		// update views, so they are posted to the UI thread and run only after the shared vector
		// has been replaced.
		new Thread() {
			public void run() {
				getFoodItems();

				runOnUiThread(new Runnable() {
					public void run() {
						listItemsShow();
						foodItemsListAdapter.refreshListView(AppConstants.vectFoodItems);
						hideLoader();
					}
				});
			}
		}.start();

	}

	/**
	 * Builds a ListView with no dividers, padding, fading edge or visible scroll bar, and attaches
	 * an adapter that starts empty because its vector is null.
	 */
	private void listItemsShow() {
		lvFoodItems = new ListView(this);
		lvFoodItems.setPadding(0, 0, 0, 0);
		lvFoodItems.setDivider(null);
		lvFoodItems.setDividerHeight(0);
		lvFoodItems.setCacheColorHint(0);
		lvFoodItems.setFadingEdgeLength(0);
		lvFoodItems.setVerticalScrollBarEnabled(false);
		lvFoodItems.setSmoothScrollbarEnabled(true);
		lvFoodItems.setSelector(R.drawable.transparent);
		lvFoodItems.setScrollingCacheEnabled(false);

		llFoodItemsView.addView(lvFoodItems, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		foodItemsListAdapter = new FoodItemsListAdapter(null);
		lvFoodItems.setAdapter(foodItemsListAdapter);
	}

	/**
	 * Returns the index of the first item whose ItemId equals foodobj's, ignoring case, or 0 when
	 * none matches, so the detail screen then opens on the first item.
	 */
	private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,FoodItems foodobj)
	{
		for(int i=0;i<vectFoodItemsForSelected.size();i++)
		{
			if(vectFoodItemsForSelected.get(i).ItemId.equalsIgnoreCase(foodobj.ItemId))
				return i;
		}
		return 0;
	}

	/**
	 * Keeps only clickable item rows, dropping those with MenuNote 1 or MenuItem 1. For rows
	 * [note, A, B with MenuItem 1, C] it returns a new vector [A, C].
	 */
	private Vector<FoodItems> getFilterFoodItems(Vector<FoodItems> givVect)
	{
		Vector<FoodItems> tempVect = new Vector<FoodItems>();
		for(int i=0; i<givVect.size(); i++)
		{
			if(givVect.get(i).MenuNote!=1 && givVect.get(i).MenuItem!=1)
				tempVect.add(givVect.get(i));
		}
		return tempVect;
	}

	/**
	 * Called on the worker thread; replaces the shared AppConstants.vectFoodItems with the items
	 * for the category's CatId or the menu type's MenuId, and leaves it unchanged for any other
	 * parent page.
	 */
	public void getFoodItems() {
		if (parentPage.equalsIgnoreCase("MenuCategoryActivity")) {
			FoodItemsManager foodManager = new FoodItemsManager();
			AppConstants.vectFoodItems = foodManager.selectFoodItemsByCatgId(objParentMenuCategory.CatId);

		} else if (parentPage.equalsIgnoreCase("MenuTypeActivity")) {
			FoodItemsManager foodManager = new FoodItemsManager();
			AppConstants.vectFoodItems = foodManager.selectFoodItemsByMenuId(objParentMenuType.MenuId);
		}
	}

	/**
	 * Shows whichever vector was last passed to refreshListView: the full shared list or the
	 * current search results.
	 */
	private class FoodItemsListAdapter extends BaseAdapter
	{

		private Vector<FoodItems> vecFoodItems;

		public FoodItemsListAdapter(Vector<FoodItems> vecFoodItems)
		{
			this.vecFoodItems = vecFoodItems;
		}
		public int getCount() {
			// A null vector, as at construction, counts as empty.
			return this.vecFoodItems != null ? this.vecFoodItems.size() : 0;
		}

		/**
		 * Returns the position itself, not the FoodItems stored at that position.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			FoodItems foodItems = vecFoodItems.get(position);

			// Rows with MenuNote 1 use the note layout and get no click listener; all other rows
			// use the item layout.
			if(foodItems.MenuNote ==1)
			{

				convertView = inflater.inflate(R.layout.menucategorynotes_cell, null);
				View lineSeperator= convertView.findViewById(R.id.lineSeperator);
				
				// Color.parseColor throws IllegalArgumentException if the configured color string
				// is not one it can parse.
				lineSeperator. setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				
				TextView tvCategoryName = (TextView)convertView.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyleForMenuNote(tvCategoryName);

				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(foodItems.Description);
				convertView.setBackgroundResource(0);

			}
			else
			{
				convertView = inflater.inflate(R.layout.menucategory_cell2, null);
				View lineSeperator= convertView.findViewById(R.id.lineSeperator);
				
				lineSeperator. setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				
				TextView tvCategoryName = (TextView)convertView.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyle(tvCategoryName);

				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));

				tvCategoryName.setText(foodItems.ItemName);
				
				ImageView imageview = (ImageView) convertView.findViewById(R.id.ivItemImage);
				ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);

				RelativeLayout rlImage = (RelativeLayout) convertView.findViewById(R.id.rlImage);

				// An IsEnableDefaultImg of "0" removes the whole image area; otherwise the image
				// is fetched from uploadImagePath plus ItemImageName, or the progress bar is
				// hidden when the item has no image name.
				if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
				{
					rlImage.setVisibility(View.GONE);
				}
				else{

					if(foodItems!=null && !foodItems.ItemImageName.equalsIgnoreCase(""))
					{
						//Image Url Path
						drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+ foodItems.ItemImageName, imageview,eventgalleryProgressBar,40, 40);
					}

					else 
						eventgalleryProgressBar.setVisibility(View.GONE);
				}

				ImageView ivArrowImage = (ImageView) convertView.findViewById(R.id.ivArrowImage);
				// Rows with MenuItem 1 show no arrow and are not clickable; other rows store their
				// FoodItems as the view tag for setClickAction to read.
				if (foodItems.MenuItem == 1)
				{
					ivArrowImage.setVisibility(View.GONE);
					convertView.setBackgroundResource(0);
					
					
				}
				else {
					convertView.setTag(foodItems);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) {
							setClickAction(v);


						}
					});
				}
			}



			return convertView;
		}

		private void setClickAction(View v)
		{

			FoodItemDetailObject foodItemDetailObject = new FoodItemDetailObject();
			FoodItems foodItems = (FoodItems) v.getTag();
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);			
			// The detail screen gets a shallow clone of the adapter's clickable rows, so during a
			// search it can step through the matches only. Example: with rows [A, C], tapping C
			// gives itemPosition 1.
			foodItemDetailObject.vectFoodItemsForSelected = (Vector<FoodItems>) getFilterFoodItems(vecFoodItems).clone();
			foodItemDetailObject.itemPosition = getPositionCount(foodItemDetailObject.vectFoodItemsForSelected,foodItems);

			// For a ParentName of "Pizzas" the detail screen receives "Browse Pizzas".
			foodItemDetailObject.parentName = "Browse "+parentName;

			// A row with WebLink 1 and a non-empty WebLinkURL opens that URL in WebViewDemo; every
			// other row opens MenuItemDetailActivity with the serialized detail object.
			if(foodItems.WebLink == 1 && !foodItems.WebLinkURL.equalsIgnoreCase("")){
				String url=foodItems.WebLinkURL;
				Intent intent = new Intent(MenuFoodItemsListActivity.this,WebViewDemo.class).putExtra("from","list");
				intent.putExtra("ActivityName", "WebLink");
				intent.putExtra("ItemName", foodItems.ItemName);
				intent.putExtra("SocializerLink", url);
				((AnimatedActivity) getParent()).startChildActivity("MenuFoodItemsListActivity", intent);

			}
			else
			{
				Intent intent = new Intent(MenuFoodItemsListActivity.this, MenuItemDetailActivity.class);
				Bundle bundleObj = new Bundle();
				bundleObj.putSerializable("foodItemDetailObject", foodItemDetailObject);
				intent.putExtras(bundleObj);

				((AnimatedActivity) getParent()).startChildActivity("MenuItemDetailActivity", intent);

			}
		}

		public void refreshListView(Vector<FoodItems> vecFoodItems) {
			// Keeps the given vector itself, not a copy, and notifyDataSetChanged makes the
			// ListView call getCount and getView again.
			this.vecFoodItems = vecFoodItems;
			this.notifyDataSetChanged();
		}

	}


	/**
	 * Back is routed to the parent AnimatedActivity instead of the default handling, after the
	 * keyboard is hidden.
	 */
	public void onBackPressed() {
		hideSoftKeyBoard(rlSearch);
		((AnimatedActivity) getParent()).finishChildActivity(null);


	}
}
