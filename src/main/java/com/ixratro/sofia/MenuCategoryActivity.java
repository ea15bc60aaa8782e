/*
 * Shows the categories of one menu type as a list and lets the user search all food items of the
 * current location by name or description. Initialize wires the header buttons and search bar,
 * then loads the categories (filtered by location and menu type, sorted by name) and a copy of the
 * food items on a worker thread. Only after both loads does it build the two list views on the UI
 * thread. Both lists share one container and only one is visible at a time: typing switches to the
 * item list and cancel switches back. Each navigation, including back, goes through the parent
 * AnimatedActivity.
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

import com.ixratro.sofia.businesslayer.MenuCategoryManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.FoodItemDetailObject;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.MenuCategory;
import com.ixratro.sofia.objects.MenuType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Must be hosted inside an AnimatedActivity, because every click handler and the back press cast
 * getParent() to it.
 */
public class MenuCategoryActivity extends Base
{
	private MenuType objParentMenuType;
	private DrawableManager objDrawableManager;

	private LinearLayout llHomeView;
	private LinearLayout rlSearch;
	private Button btn_advancedSearch,btn_cancel;
	private EditText etSearchList;
	private ImageView ivClear;
	private MenuCategoryListAdapter menuCategoryListAdapter;
	private FoodItemsListAdapter foodItemsListAdapter;

	private ListView lvMenuCategory,lvSearchItems;
	/**
	 * Filled by getCategoriesByMenuId on the worker thread and handed to the category adapter once
	 * loading is done.
	 */
	private Vector<MenuCategory> vecMenuCategories=new Vector<MenuCategory>();
	/**
	 * Replaced on the worker thread by a copy of the location's items; the text watcher filters
	 * this vector.
	 */
	private Vector<FoodItems> vecFoodItems=new Vector<FoodItems>();
	/**
	 * Reused buffer for search results; the item adapter holds this same vector while results are
	 * shown, so clearing it changes what the adapter sees.
	 */
	private Vector<FoodItems> vecSearchedFoodItems =new Vector<FoodItems>();
	
	public void Initialize()
	{
		drawableManager=new DrawableManager(this);
		getBackgroundImage("Menu Category",2);

		// The intent must carry a MenuType under "objMenuType"; its MenuId later decides which
		// categories are listed.
		objParentMenuType=(MenuType)getIntent().getExtras().get("objMenuType");
		objDrawableManager=new DrawableManager(this);
		footnote("Change Location to Update Menu");

		// The search bar is added before llHomeView so it sits above whichever list is visible.
		rlSearch=(LinearLayout)inflater.inflate(R.layout.search_layout,null);
		llBody.addView(rlSearch,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		llHomeView=new LinearLayout(this);
		llBody.addView(llHomeView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));	

		btnLeft.setBackgroundResource(R.drawable.menu);		
		btnLeft.setVisibility(View.VISIBLE);		
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.faves);


		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);

				Intent intent=new Intent(MenuCategoryActivity.this,FavouriteFoodItemsListActivity.class);
				intent.putExtra("type", "cat");
				((AnimatedActivity) MenuCategoryActivity.this.getParent()).startChildActivity("MenuItemDetailActivity",intent);
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(AppConstants.objUserInfo.BusinessName);

		btnLeft.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
				((AnimatedActivity) getParent()).finishChildActivity(null);

			} 
		});

		etSearchList = (EditText) rlSearch.findViewById(R.id.etSearchList);
		etSearchList.setCursorVisible(false);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_advancedSearch = (Button) findViewById(R.id.btn_advancedSearch);
		btn_advancedSearch.setVisibility(View.VISIBLE);
		ivClear=(ImageView)findViewById(R.id.ivClear);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") fires the text watcher, which through refreshListView shows the item
				// list; the two visibility lines below must stay after it to switch back to
				// categories.
				etSearchList.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
				etSearchList.setCursorVisible(false);

				lvMenuCategory.setVisibility(View.VISIBLE);
				lvSearchItems.setVisibility(View.GONE);
			}
		});

		btn_advancedSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenuCategoryActivity.this,MenuFoodItemsAdvancedSearch.class);
				intent.putExtra("type", "MenuCategory");
				((AnimatedActivity) MenuCategoryActivity.this.getParent()).startChildActivity("MenuFoodItemsAdvancedSearch", intent);
			}
		});



		ivClear.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Clearing fires onTextChanged with empty text, which reloads the full item list
				// and keeps the search list showing rather than returning to categories.
				etSearchList.setText("");
			}        
		});

		etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearchList.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only Enter is consumed (true), so the field gets no newline from it; every other
				// key passes through.
				boolean flag = false;

				etSearchList.setCursorVisible(true);

				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearchList.getWindowToken(), 0);

					flag = true;
				}


				return flag;
			}
		});

		etSearchList.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 

			{
				// Any non-empty text hides the category list in favour of the search list and
				// shows the clear icon.
				if(!s.toString().equals(""))
				{
					lvMenuCategory.setVisibility(View.GONE);
					lvSearchItems.setVisibility(View.VISIBLE);

					ivClear.setVisibility(View.VISIBLE);
				}
				else
					ivClear.setVisibility(View.INVISIBLE);

				etSearchList.setCursorVisible(true);

				if(!s.toString().equals(""))
				{
					// Matching is a case-insensitive substring test on the lowercased query.
					String str = s.toString();
					str=str.toLowerCase();
					vecSearchedFoodItems.clear();        
					for(int i=0;i<vecFoodItems.size();i++)
					{ 
						String strComp = vecFoodItems.get(i).ItemName.toLowerCase();

						// The description is checked only when the name misses, so an item is
						// added at most once. Example: "Chi" becomes "chi"; "Chicken Wrap" is
						// added by its name, and an item with "chilli" only in its description is
						// added by the description.
						if (strComp.contains(str))
						{
							vecSearchedFoodItems.add(vecFoodItems.get(i));
						}
						else
							
							if (vecFoodItems.get(i).Description.toLowerCase().contains(str))
							{
								vecSearchedFoodItems.add(vecFoodItems.get(i));
							}
					}
					
					// With no match, a single placeholder with MenuNote=1 is shown; the item
					// adapter draws it as an unclickable note row showing its Description.
					if(vecSearchedFoodItems.size()==0)
					{
						vecSearchedFoodItems.clear();
						FoodItems foodItems=new FoodItems();
						foodItems.MenuNote=1;
						foodItems.Description="No items match your search";
						vecSearchedFoodItems.add(foodItems);
						foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
					}
					else
					
						foodItemsListAdapter.refreshListView(vecSearchedFoodItems);

					// Jumps back to the top so a new result set is not shown part-way scrolled.
					lvSearchItems.setSelection(0);

				}
				else
				{
					// Empty text shows the full copied list, still in the search list, because
					// refreshListView always makes that list visible.
					foodItemsListAdapter.refreshListView(vecFoodItems);
					lvSearchItems.setSelection(0);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});


		// Both loads run off the UI thread; the views are created only inside runOnUiThread after
		// both finish. Since vecFoodItems is reassigned first, listSearchItems binds the adapter
		// to the copied list.
		showLoader();
		new Thread(){
			public void run() {

				getCategoriesByMenuId(objParentMenuType.MenuId);
				getFoodItemListBySelectedLocation();
				runOnUiThread(new Runnable(){
					public void run() {

						listMenuCategory();
						menuCategoryListAdapter.refreshListView(vecMenuCategories);
						hideLoader();
					}
				});
			}
		}.start();
	}

	private void listMenuCategory()
	{
		// Creates both lists, so it must run after vecFoodItems has been loaded, because
		// listSearchItems hands that vector to its adapter.
		lvMenuCategory = new ListView(this);
		lvMenuCategory.setPadding(0, 0, 0, 0);
		lvMenuCategory
				.setDivider(null);
		lvMenuCategory.setDividerHeight(0);
		lvMenuCategory.setCacheColorHint(0);
		lvMenuCategory.setFadingEdgeLength(0);
		lvMenuCategory.setVerticalScrollBarEnabled(false);
		lvMenuCategory.setSmoothScrollbarEnabled(true);
		lvMenuCategory.setScrollingCacheEnabled(false);
		lvMenuCategory.setSelector(R.drawable.transparent);
		llHomeView.addView(lvMenuCategory,
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		// Starts with null so getCount returns 0 until refreshListView passes the loaded
		// categories.
		menuCategoryListAdapter=new MenuCategoryListAdapter(null);
		lvMenuCategory.setAdapter(menuCategoryListAdapter);


		listSearchItems();
		// The search list starts hidden; the text watcher or an adapter refresh reveals it.
		lvSearchItems.setVisibility(View.GONE);
	}
	private void listSearchItems()
	{
		lvSearchItems = new ListView(this);
		lvSearchItems.setPadding(0, 0, 0, 0);
		lvSearchItems.setDivider(null);
		lvSearchItems.setDividerHeight(0);
		lvSearchItems.setCacheColorHint(0);
		lvSearchItems.setVerticalFadingEdgeEnabled(false);
		lvSearchItems.setVerticalScrollBarEnabled(false);
		lvSearchItems.setScrollingCacheEnabled(false);
		lvSearchItems.setSelector(R.drawable.transparent);
		llHomeView.addView(lvSearchItems, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		foodItemsListAdapter=new FoodItemsListAdapter(vecFoodItems);
		lvSearchItems.setAdapter(foodItemsListAdapter);

	}

	/**
	 * Rows are rebuilt from a fresh inflate on every call and convertView is ignored; getItem
	 * returns the position, not the category.
	 */
	public class MenuCategoryListAdapter extends BaseAdapter
	{
		private Vector<MenuCategory> vecMenuCategories;
		public MenuCategoryListAdapter(Vector<MenuCategory> vecMenuCategories)
		{
			this.vecMenuCategories=vecMenuCategories;
		}
		public int getCount()
		{
			return (this.vecMenuCategories!=null)?this.vecMenuCategories.size():0;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent)
		{

			MenuCategory menuCategory=this.vecMenuCategories.get(position);
			View v;

			v=inflater.inflate(R.layout.menucategorynotes_cell, null);
			View lineSeperator = v.findViewById(R.id.lineSeperator);
			lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
			TextView tvCategoryName=(TextView)v.findViewById(R.id.tvCategoryName);
			ImageView ivArrowImage=(ImageView)v.findViewById(R.id.ivArrowImage);
			// Note rows get the note font and colour, no arrow, no background and no click
			// listener, so they cannot be opened.
			if(menuCategory.isMenuNote.equalsIgnoreCase("true"))
			{
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(menuCategory.CategoryName);
				v.setBackgroundResource(0);
			}
			else
			{
				AppConstants.getFontStyle(tvCategoryName);
				ivArrowImage.setVisibility(View.VISIBLE);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));
				AppConstants.getFontStyle(tvCategoryName);
				tvCategoryName.setText(menuCategory.CategoryName);
				// The tag carries the category to the click listener, which reads it back from the
				// clicked view.
				v.setTag(menuCategory);

				v.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						AppConstants.setDelay(v);
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);

						MenuCategory catObj=(MenuCategory)v.getTag();

						Intent intent=new Intent(MenuCategoryActivity.this,MenuFoodItemsListActivity.class);
						// The next screen receives the category itself, its name for display and
						// the name of this page as its parent.
						intent.putExtra("objMenuCatg", catObj);
						intent.putExtra("ParentName", catObj.CategoryName);
						intent.putExtra("ParentPage", "MenuCategoryActivity");

						((AnimatedActivity) getParent()).startChildActivity("MenuItemsList", intent);
					}
				});

			}
			return v;
		}

		public void refreshListView(Vector<MenuCategory> vecMenuCategories)
		{
			this.vecMenuCategories=vecMenuCategories;
			notifyDataSetChanged();
		}
	}


	/**
	 * Its vecFoodItems field shadows the activity's and holds the list currently shown: the full
	 * copy or the search results.
	 */
	private class FoodItemsListAdapter extends BaseAdapter
	{
		private Vector<FoodItems> vecFoodItems;
		public FoodItemsListAdapter(Vector<FoodItems> vecFoodItems)
		{
			this.vecFoodItems=vecFoodItems;
		}
		public int getCount()
		{
			return (this.vecFoodItems!=null)?this.vecFoodItems.size():0;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent)
		{

			FoodItems foodItems=this.vecFoodItems.get(position);
			View v;
			// Rows with MenuNote==1, including the no-match placeholder, show Description as note
			// text instead of an item.
			if(foodItems.MenuNote==1)
			{
				v=inflater.inflate(R.layout.menucategorynotes_cell, null);
				View lineSeperator = v.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				TextView tvCategoryName=(TextView)v.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(foodItems.Description);

				v.setBackgroundResource(0);
			}
			else
			{
				v=inflater.inflate(R.layout.menucategory_cell2, null);
				View lineSeperator = v.findViewById(R.id.lineSeperator);
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
				TextView tvCategoryName=(TextView)v.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyle(tvCategoryName);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(foodItems.ItemName);

				ImageView imageview=(ImageView)v.findViewById(R.id.ivItemImage);
				ProgressBar eventgalleryProgressBar= (ProgressBar)v.findViewById(R.id.galleryprogressbar);
				RelativeLayout rlImage=(RelativeLayout)v.findViewById(R.id.rlImage);
				// An IsEnableDefaultImg of "0" hides the whole image area; otherwise the image is
				// fetched by name at 40 by 40 with a progress bar, or the bar is hidden when the
				// item has no image name.
				if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
					rlImage.setVisibility(View.GONE);
				else

					if(foodItems!=null && !foodItems.ItemImageName.equalsIgnoreCase(""))
						objDrawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+
								foodItems.ItemImageName,imageview,eventgalleryProgressBar,40,40);
					else
						eventgalleryProgressBar.setVisibility(View.GONE);

				ImageView ivArrowImage=(ImageView)v.findViewById(R.id.ivArrowImage);
				// Rows with MenuItem==1 show no arrow and get no listener, so they cannot be
				// opened.
				if(foodItems.MenuItem==1){
					ivArrowImage.setVisibility(View.GONE);
					v.setBackgroundResource(0);
				}
				else
				{

					v.setTag(foodItems);

					v.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							AppConstants.setDelay(v);
							setClickAction(v);
						}
					});
				}
			}
			return v;
		}

		private void setClickAction(View v)
		{
			FoodItemDetailObject foodItemDetailObject=new FoodItemDetailObject();
			FoodItems foodItems=(FoodItems)v.getTag();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
			// Uses the adapter's own list, so the detail screen pages through the currently shown
			// items minus notes and MenuItem rows. Example: shown [note, A, B], tapping B gives
			// the list [A, B] and itemPosition 1.
			foodItemDetailObject.vectFoodItemsForSelected = (Vector<FoodItems>) getFilterFoodItems(vecFoodItems).clone();
			foodItemDetailObject.itemPosition = getPositionCount(foodItemDetailObject.vectFoodItemsForSelected, foodItems);
			foodItemDetailObject.parentName = "Browse this Category";

			Intent intent=new Intent(MenuCategoryActivity.this,MenuItemDetailActivity.class);
			Bundle bundleObj=new Bundle();
			bundleObj.putSerializable("foodItemDetailObject", foodItemDetailObject);
			intent.putExtras(bundleObj);
			((AnimatedActivity) getParent()).startChildActivity("MenuItemDetailActivity",intent);
		}

		/**
		 * Always switches to the search list, which is why cancel resets visibility after clearing
		 * the text.
		 */
		public void refreshListView(Vector<FoodItems> vecFoodItems)
		{
			lvMenuCategory.setVisibility(View.GONE);
			lvSearchItems.setVisibility(View.VISIBLE);
			this.vecFoodItems=vecFoodItems;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the first index whose ItemId equals the tapped item's, ignoring case; with no match
	 * it returns 0, so detail opens at the first entry.
	 */
	private int getPositionCount(
			Vector<FoodItems> vectFoodItemsForSelected, FoodItems foodobj) {
		for (int i = 0; i < vectFoodItemsForSelected.size(); i++) {

			if (vectFoodItemsForSelected.get(i).ItemId
					.equalsIgnoreCase(foodobj.ItemId)) {

				return i;
			}
		}
		return 0;
	}

	// Drops notes and header rows, keeping only selectable food items
	private Vector<FoodItems> getFilterFoodItems(Vector<FoodItems> givVect) {
		// Builds a new vector in the original order; the input vector is left unchanged.
		Vector<FoodItems> tempVect = new Vector<FoodItems>();

		for (int i = 0; i < givVect.size(); i++) {

			if (!(givVect.get(i).MenuNote == 1 || givVect
					.get(i).MenuItem == 1))
				tempVect.add(givVect.get(i));
		}

		return tempVect;
	}
	/**
	 * Runs on the worker thread and appends to vecMenuCategories. A category is kept when it is
	 * available at the selected location or is a note, and its MenuTypeId equals menuId ignoring
	 * case; notes skip the availability check.
	 */
	private void getCategoriesByMenuId(String menuId)
	{
		MenuCategoryManager menuCategoryManager=new MenuCategoryManager();
		for(int i=0;i<AppConstants.vecMenuCategory.size();i++)
		{
			MenuCategory menuCategory=AppConstants.vecMenuCategory.get(i);

			if((menuCategoryManager.isMenuCategorisAvailable(menuCategory.CatId, AppConstants.getSelectedLocationId())||
					menuCategory.isMenuNote.equalsIgnoreCase("true"))
					&&menuCategory.MenuTypeId.equalsIgnoreCase(menuId))
				vecMenuCategories.add(menuCategory);
		}
		
		// Sorting after filtering puts notes and categories together in one alphabetical order.
		sort();
	}

	public void sort() 
	{

		// Collections.sort is stable, so names equal ignoring case keep their order from
		// AppConstants.vecMenuCategory.
		Collections.sort(vecMenuCategories, new Comparator<MenuCategory>() {
			@Override
			public int compare(final MenuCategory s1, final MenuCategory s2) {

				return s1.CategoryName.compareToIgnoreCase(s2.CategoryName);
			}
		});
	}

	private void getFoodItemListBySelectedLocation()
	{
		// Vector.clone makes a shallow copy: the vector is new, but the FoodItems objects are
		// shared with MenuTypeActivity's static instance, which must already hold its items.
		vecFoodItems=(Vector<FoodItems>)MenuTypeActivity.menuTypeActivity.vecFoodItems.clone();
	}

	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
		((AnimatedActivity) getParent()).finishChildActivity(null);

	}

}
