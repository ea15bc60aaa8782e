/*
 * Shows a menu search screen with two stacked lists, one of keywords with check marks and one of
 * food items, switched by visibility. Initialize builds the header and search bar, loads the
 * keywords and a copy of the current menu on a worker thread, then creates both lists on the UI
 * thread. Typing filters that menu copy by name or description on every change. The right button
 * runs the same text filter, or, when the box is empty, a search by keyword and signature over the
 * shared item list. Selections live in vecSelectedSearchKeywords and isSignatureSelected, which
 * the keyword rows and the search share; tapping a result opens a web view or the item detail
 * screen.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.ixratro.sofia.objects.SearchKeyword;

import java.util.Vector;

/**
 * Inherits from Base the views and helpers used below: inflater, llBody, llBodymain, btnLeft,
 * btnRight, tvTitle, drawableManager and the loader.
 */
public class MenuFoodItemsAdvancedSearch extends Base{

	private LinearLayout rlSearch;
	private LinearLayout llHomeView,llMsgList;
	private ListView lvSearchKeyword,lvSearchItems;
	/**
	 * Filled by getSearchKeyword with the Signature Items pseudo keyword first, then the shared
	 * keyword table.
	 */
	private Vector<SearchKeyword> vecSearchKeyword=new Vector<SearchKeyword>();
	/**
	 * Real keywords the user has checked; the pseudo keyword is never stored here, because its
	 * state lives in isSignatureSelected.
	 */
	private Vector<SearchKeyword> vecSelectedSearchKeywords=new Vector<SearchKeyword>();
	/**
	 * Copy of the current menu's items taken at load time; the text filter searches it, and the
	 * items list shows it in full when the search box is emptied.
	 */
	private Vector<FoodItems> vecFoodItems=new Vector<FoodItems>();
	/**
	 * Result of the latest search; the items adapter is handed this vector itself, so it is
	 * cleared and refilled in place before each refresh.
	 */
	private Vector<FoodItems> vecSearchedFoodItems=new Vector<FoodItems>();
	/**
	 * Toggled by the Signature Items row; when set, the keyword search keeps only items whose
	 * IsSignature is "true".
	 */
	private boolean isSignatureSelected=false;
	private EditText etSearchList;
	private Button btn_cancel,btn_advancedSearch;
	private FoodItemsListAdapter foodItemsListAdapter;
	private ImageView ivClear;
	private DrawableManager objDrawableManager;

	private SearchKeywordListAdapter searchKeywordListAdapter;
	private FoodItemsManager foodItemsManager;
	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(MenuFoodItemsAdvancedSearch.this);
		getBackgroundImage("Menu Type",2);
		objDrawableManager=new DrawableManager(MenuFoodItemsAdvancedSearch.this);
		llBodymain.setBackgroundResource(R.drawable.bg);
		
	rlSearch=(LinearLayout)inflater.inflate(R.layout.search_layout, null);
	llBody.addView(rlSearch, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	

	llHomeView = (LinearLayout) inflater.inflate(R.layout.menu_advance, null);

	llBody.addView(llHomeView, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
	// Receives both list views later; they stay stacked here and are switched by visibility, not
	// replaced.
	llMsgList = (LinearLayout) llHomeView.findViewById(R.id.llMsgList);

	btnLeft.setVisibility(View.VISIBLE);
	// The intent must carry extras with a "type" entry, or this line throws; MenuType and
	// MenuCategory both get the menu icon, and any other value gets the items icon.
	String type=getIntent().getExtras().getString("type");
	if(type.equalsIgnoreCase("MenuType"))
	{btnLeft.setBackgroundResource(R.drawable.menu);

	}
	else if(type.equalsIgnoreCase("MenuCategory"))
	{btnLeft.setBackgroundResource(R.drawable.menu);

	}
	else
	{
		btnLeft.setBackgroundResource(R.drawable.items);
	}
	btnRight.setVisibility(View.VISIBLE);
	btnRight.setBackgroundResource(R.drawable.searchbtn);
	btnRight.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Typed text wins: with any text, the checked keywords are ignored and only the name
			// and description filter runs; with an empty box, the keyword search in the else
			// branch runs instead.
			String str = etSearchList.getText().toString();
			
		if(!str.equalsIgnoreCase(""))
		{if (!str.equals(""))
		{
			lvSearchKeyword.setVisibility(View.GONE);
			lvSearchItems.setVisibility(View.VISIBLE);
			ivClear.setVisibility(View.VISIBLE);
			
		} 
		else 
		{
			ivClear.setVisibility(View.INVISIBLE);
		}
		etSearchList.setCursorVisible(true);
		if (!str.equals("")) 
		{ 
			
			String subStr = str;
			subStr=subStr.toLowerCase();
			vecSearchedFoodItems.clear();
			// Each item is added at most once, because the description is checked only when the
			// name does not match. For example, "Chick" becomes "chick" and matches an item named
			// "Chicken Wrap" by its name.
			for(int i=0;i<vecFoodItems.size();i++)
			{String foodName=vecFoodItems.get(i).ItemName.toLowerCase();
				if(foodName.contains(subStr))
				{vecSearchedFoodItems.add(vecFoodItems.get(i));
				}
				else if(vecFoodItems.get(i).Description.toLowerCase().contains(subStr))
				{vecSearchedFoodItems.add(vecFoodItems.get(i));
				}
			}
			// An empty result becomes one placeholder row with MenuNote 1, which the items adapter
			// draws as a note cell showing this text, with no click handler.
			if(vecSearchedFoodItems.size()==0)
			{
				vecSearchedFoodItems.clear();
				FoodItems foodItems=new FoodItems();
				foodItems.MenuNote=1;
				foodItems.Description="No items match your search";
				vecSearchedFoodItems.add(foodItems);
			}
			foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
			lvSearchItems.setSelection(0);
		}
		else
		{foodItemsListAdapter.refreshListView(new Vector<FoodItems>());
		lvSearchItems.setSelection(0);
		}
			
		}
		else
		{
			
			// Replaces the activity's keyword vector with an empty one; the keyword adapter keeps
			// the vector it was given, so the keyword rows are not affected.
			vecSearchKeyword=new Vector<SearchKeyword>();
			getFoodItemListBySelectedKeywords();
			lvSearchKeyword.setVisibility(View.GONE);
			lvSearchItems.setVisibility(View.VISIBLE);
			if(vecSearchedFoodItems.size()==0)
			{
				vecSearchedFoodItems.clear();
				FoodItems foodItems=new FoodItems();
				foodItems.MenuNote=1;
				foodItems.Description="No items match your search";
				vecSearchedFoodItems.add(foodItems);
			}
			foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
			lvSearchItems.setSelection(0);

		}
		}
	});
	tvTitle=(TextView)findViewById(R.id.tvTitle);
	tvTitle.setText(AppConstants.objUserInfo.BusinessName);

	btnLeft.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Hides the keyboard before leaving, then asks the parent, which must be an
			// AnimatedActivity for the cast, to close this child screen.
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rlSearch.getApplicationWindowToken(), 0);
			((AnimatedActivity)getParent()).finishChildActivity(null);
		}
	});

	etSearchList = (EditText) rlSearch.findViewById(R.id.etSearchList);
	etSearchList.setCursorVisible(false);
	btn_cancel= (Button)rlSearch.findViewById(R.id.btn_cancel);
	btn_advancedSearch= (Button)rlSearch.findViewById(R.id.btn_advancedSearch);
	btn_advancedSearch.setVisibility(View.VISIBLE);
	btn_advancedSearch.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// setText fires onTextChanged at once, and that refresh makes the items list visible;
			// the visibility calls that follow then switch back to the keyword list, so they must
			// stay after setText.
			etSearchList.setText("");
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
			etSearchList.setCursorVisible(false);
			lvSearchKeyword.setVisibility(View.VISIBLE);
			lvSearchItems.setVisibility(View.GONE);
		}
	});
	ivClear = (ImageView)findViewById(R.id.ivClear);
	btn_cancel.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			etSearchList.setText("");
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
			etSearchList.setCursorVisible(false);
			lvSearchKeyword.setVisibility(View.VISIBLE);
			lvSearchItems.setVisibility(View.GONE);
		}
	});
	ivClear.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only clears the text; onTextChanged then hides this icon and shows the full menu
			// copy.
			etSearchList.setText("");
		}
	});
	etSearchList.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	etSearchList.setOnKeyListener(new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Any key shows the cursor; Enter only hides the keyboard and is consumed, so it does
			// not start a search by itself.
			etSearchList.setCursorVisible(true);
			if ((keyCode == KeyEvent.KEYCODE_ENTER))
			{

				InputMethodManager imm = (InputMethodManager)getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchList.getWindowToken(), 0);
				return true;
			}
			else
			{return false;}
		}
	});

	etSearchList.addTextChangedListener(new TextWatcher() {
		public void afterTextChanged(Editable editable)
		{
		}

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) { }

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Non-empty text moves to the items list; deleting the last character hides the clear
			// icon but leaves the items list showing.
			if (!s.toString().equals("")) {
				lvSearchKeyword.setVisibility(View.GONE);
				lvSearchItems.setVisibility(View.VISIBLE);
				ivClear.setVisibility(View.VISIBLE);

			} else {
				ivClear.setVisibility(View.INVISIBLE);
			}
			etSearchList.setCursorVisible(true);
			// Reruns the same name-then-description match over the whole menu copy on every
			// change, so deleting characters widens the result again.
			if (!s.toString().equals("")) { 
				String subStr = s.toString();
				subStr=subStr.toLowerCase();
				vecSearchedFoodItems.clear();
				for(int i=0;i<vecFoodItems.size();i++)
				{String foodName=vecFoodItems.get(i).ItemName.toLowerCase();
					if(foodName.contains(subStr))
					{vecSearchedFoodItems.add(vecFoodItems.get(i));
					}
					else if(vecFoodItems.get(i).Description.toLowerCase().contains(subStr))
					{vecSearchedFoodItems.add(vecFoodItems.get(i));
					}
				}
				if(vecSearchedFoodItems.size()==0)
				{
					vecSearchedFoodItems.clear();
					FoodItems foodItems=new FoodItems();
					foodItems.MenuNote=1;
					foodItems.Description="No items match your search";
					vecSearchedFoodItems.add(foodItems);
				}
				foodItemsListAdapter.refreshListView(vecSearchedFoodItems);
				lvSearchItems.setSelection(0);
			}
			else
			{foodItemsListAdapter.refreshListView(vecFoodItems);
			lvSearchItems.setSelection(0);
			}

		}
	});
	// Both list views and both adapters are created only in the runnable posted below, once the
	// data has loaded.
	showLoader();
	
	Thread t=new Thread()
	{
	public void run() 
	{
		// Both vectors must be filled before the UI runnable runs, because the items adapter is
		// built around vecFoodItems.
		getSearchKeyword();
			getFoodItemListBySelectedLocation();
			runOnUiThread(new Runnable() {
				
				public void run() {
					// listSearchItems runs first because the keyword adapter's refreshListView
					// hides lvSearchItems; afterwards the keyword list is the one left visible.
					listSearchItems();
					listSearchKeyword();
					searchKeywordListAdapter.refreshListView(vecSearchKeyword);
					hideLoader();
				}
			});
	}
	};
	t.start();
		
		}
	/**
	 * Builds a plain keyword list with no dividers, scroll bar or selector highlight and adds it
	 * to llMsgList after the items list; its adapter starts empty and gets its rows from
	 * refreshListView.
	 */
	private void listSearchKeyword() {



		lvSearchKeyword = new ListView(this);
		lvSearchKeyword.setPadding(5, 0, 0, 5);
		lvSearchKeyword.setDivider(null);
		lvSearchKeyword.setDividerHeight(0);
		lvSearchKeyword.setCacheColorHint(0);
		lvSearchKeyword.setFadingEdgeLength(0);
		lvSearchKeyword.setVerticalScrollBarEnabled(false);
		lvSearchKeyword.setSmoothScrollbarEnabled(true);
		lvSearchKeyword.setSelector(R.drawable.transparent);
		lvSearchKeyword.setScrollingCacheEnabled(false);
		llMsgList.addView(lvSearchKeyword, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		searchKeywordListAdapter = new SearchKeywordListAdapter(null);
		lvSearchKeyword.setAdapter(searchKeywordListAdapter);
		


	}
	
	/**
	 * Styles the items list the same way and backs its adapter with vecFoodItems, so the full menu
	 * copy is its first content.
	 */
	private void listSearchItems() {

		lvSearchItems = new ListView(this);
		lvSearchItems.setPadding(5, 0, 0, 5);
		lvSearchItems.setDivider(null);
		lvSearchItems.setDividerHeight(0);
		lvSearchItems.setCacheColorHint(0);
		lvSearchItems.setVerticalFadingEdgeEnabled(false);
		lvSearchItems.setVerticalScrollBarEnabled(false);
		lvSearchItems.setScrollingCacheEnabled(false);
		lvSearchItems.setSelector(R.drawable.transparent);
		llMsgList.addView(lvSearchItems, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		foodItemsListAdapter = new FoodItemsListAdapter(vecFoodItems);
		lvSearchItems.setAdapter(foodItemsListAdapter);
	}
	
	private class FoodItemsListAdapter extends BaseAdapter {
		private Vector<FoodItems> vecFoodItems = new Vector<FoodItems>();

		public FoodItemsListAdapter(Vector<FoodItems> vecFoodItems) {
			this.vecFoodItems = vecFoodItems;
		}

		public int getCount() {
			return vecFoodItems != null ? vecFoodItems.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call and never reuses convertView, so listeners and
		 * visibility set here never carry over between positions.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			FoodItems foodItems = vecFoodItems.get(position);

			// MenuNote 1 marks a note row, including the no-match placeholder; it shows
			// Description in the note colours.
			if (foodItems.MenuNote == 1) {
				convertView = inflater.inflate(
						R.layout.menucategorynotes_cell, null);
				View lineSeperator=(convertView.findViewById(R.id.lineSeperator));
				lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator)
						);
				TextView tvCategoryName = (TextView) convertView
						.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListNoteText)
						);
				tvCategoryName.setText(foodItems.Description);
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			else
			{
				convertView = inflater.inflate(
						R.layout.menucategory_cell2, null);

				TextView tvCategoryName = (TextView) convertView
						.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyle(tvCategoryName);
				tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(foodItems.ItemName);
				ImageView imageview = (ImageView)convertView.findViewById(R.id.ivItemImage);
				ProgressBar eventgalleryProgressBar = (ProgressBar)convertView.findViewById(R.id.galleryprogressbar);
				RelativeLayout rlImage = (RelativeLayout)convertView.findViewById(R.id.rlImage);		
				// IsEnableDefaultImg "0" hides the image area. Otherwise a non-empty image name is
				// loaded from the upload path at 40 by 40 with a progress bar, and an empty name
				// just hides the bar.
				if(AppConstants.objUserInfo.IsEnableDefaultImg.equalsIgnoreCase("0"))
				{	rlImage.setVisibility(View.GONE);
				}
				else if(foodItems!=null && !foodItems.ItemImageName.equalsIgnoreCase(""))
				{
					objDrawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + foodItems.ItemImageName,imageview,eventgalleryProgressBar,40,40);
				}else
				{
					eventgalleryProgressBar.setVisibility(View.GONE);				}

				ImageView ivArrowImage = (ImageView) convertView
						.findViewById(R.id.ivArrowImage);		
				
				// MenuItem 1 marks a header row with no arrow, no background and no click handler,
				// so only ordinary rows open another screen.
				if(foodItems.MenuItem==1)
				{ivArrowImage.setVisibility(View.GONE);
				convertView.setBackgroundResource(0);
				}
				else
				{convertView.setTag(foodItems);
				// The row's item travels in its tag, and the listener reads it back from the
				// clicked view.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FoodItemDetailObject foodItemDetailObject=new FoodItemDetailObject();
						FoodItems foodItems = (FoodItems) v.getTag();
						InputMethodManager imm = (InputMethodManager)getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etSearchList.getApplicationWindowToken(), 0);
						
						// Here vecFoodItems is the adapter's own field, the rows now shown. The
						// detail screen gets those rows without notes or headers, plus the tapped
						// item's index in that list: [note, A, header, B] becomes [A, B], and
						// tapping B gives 1.
						foodItemDetailObject.vectFoodItemsForSelected = (Vector<FoodItems>)getFilterFoodItems(vecFoodItems).clone();
						foodItemDetailObject.itemPosition = getPositionCount(foodItemDetailObject.vectFoodItemsForSelected, foodItems);				

						foodItemDetailObject.parentName = "Browse this Category";
						// Items with WebLink 1 and a non-empty URL open the web view with the name
						// and URL as extras; all others open the detail screen with the serialized
						// detail object.
						if(foodItems.WebLink==1 && !foodItems.WebLinkURL.equalsIgnoreCase(""))
						{
							final String url = foodItems.WebLinkURL;
							Intent intent = new Intent(MenuFoodItemsAdvancedSearch.this,WebViewDemo.class).putExtra("from","list");
							intent.putExtra("ActivityName","WebLink");
							intent.putExtra("ItemName",foodItems.ItemName);
							intent.putExtra("SocializerLink",url);
							((AnimatedActivity)getParent()).startChildActivity("MenuFoodItemsListActivity",intent);
						}
						
						else
						{
							Intent intent = new Intent(MenuFoodItemsAdvancedSearch.this, MenuItemDetailActivity.class);
							Bundle bundleObj = new Bundle();
							bundleObj.putSerializable("foodItemDetailObject", foodItemDetailObject);
							intent.putExtras(bundleObj);
							((AnimatedActivity)getParent()).startChildActivity("MenuItemDetailActivity",intent);
						}	
						
					}
				});
			}
			}
			return convertView;
		}
		
		public void refreshListView(Vector<FoodItems> vecFoodItems)
		{lvSearchKeyword.setVisibility(View.GONE);
		lvSearchItems.setVisibility(View.VISIBLE);
		this.vecFoodItems=vecFoodItems;
		notifyDataSetChanged();
		}
	}
	
	// Index of the item with the same ItemId, or 0 when it is not in the list
	private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,
			FoodItems foodobj) {

		// When ItemIds repeat, the first match wins; ids are compared without regard to case.
		for (int i = 0; i < vectFoodItemsForSelected.size(); i++) {

			if (vectFoodItemsForSelected.get(i).ItemId
					.equalsIgnoreCase(foodobj.ItemId)) {
				return i;
			}
		}
		return 0;
	}
	
	
	
	/**
	 * Returns a new vector without note rows (MenuNote==1) and header rows (MenuItem==1) and leaves
	 * the input unchanged. Empty input gives an empty vector.
	 */
	private Vector<FoodItems> getFilterFoodItems(
			Vector<FoodItems> givVect) {
		Vector<FoodItems> tempVect = new Vector<FoodItems>();
		for (int i = 0; i < givVect.size(); i++) {
			if (givVect.get(i).MenuNote != 1 && givVect.get(i).MenuItem != 1) {
				tempVect.add(givVect.get(i));
			}
		}
		return tempVect;
	}


	/**
	 * Appends without clearing, so each call adds another pseudo entry and another copy of the
	 * keyword table.
	 */
	private void getSearchKeyword() {		
		
		// Pseudo keyword at the top of the list that toggles the signature-items filter
		SearchKeyword searchKeyword=new SearchKeyword();
		searchKeyword.KeyWord="Signature Items";
		// "12345" is the id the keyword click handler tests, to toggle isSignatureSelected instead
		// of storing the row in vecSelectedSearchKeywords.
		searchKeyword.KeywordId="12345";
		searchKeyword.Status="1";
		
		vecSearchKeyword.add(searchKeyword);
		
		for(int i=0;i<AppConstants.vectKeywordTable.size();i++)
		{
			vecSearchKeyword.addElement(AppConstants.vectKeywordTable.get(i));
		}
	}
	private void getFoodItemListBySelectedLocation()
	{
		// Vector.clone is shallow, so the FoodItems are shared with the menu screen's list;
		// MenuTypeActivity.menuTypeActivity must already be set when this runs.
		vecFoodItems = (Vector<FoodItems>) MenuTypeActivity.menuTypeActivity.vecFoodItems.clone();
	}
	
	public class SearchKeywordListAdapter extends BaseAdapter {
		private Vector<SearchKeyword> vecSearchKeyword;

		public SearchKeywordListAdapter(Vector<SearchKeyword> vecSearchKeyword) {
			this.vecSearchKeyword = vecSearchKeyword;
		}

		public int getCount() {
			return vecSearchKeyword != null ? vecSearchKeyword.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SearchKeyword searchKeyword = vecSearchKeyword.get(position);
			convertView = inflater.inflate(R.layout.keyword_list_cell, null);
			View lineSeperator=(convertView.findViewById(R.id.lineSeperator));
			lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator)
					);	
			TextView tvKeywordName = (TextView) convertView.findViewById(R.id.tvKeywordName);		

			ImageView ivLocationCheck = (ImageView)convertView.findViewById(R.id.ivLocation);			
			// Wraps the keyword in a FONT tag carrying the shared FontStyle and renders it through
			// Html.fromHtml.
			tvKeywordName.setText(Html.fromHtml("<FONT style='"+AppConstants.customCollection.FontStyle+"'>"+searchKeyword.KeyWord+"</FONT>"));
			tvKeywordName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			
			// Rows after the first are matched against the selection by KeywordId, ignoring case;
			// position 0 holds the Signature Items row and follows isSignatureSelected.
			if(position>0)
			{
				for(int i=0;i<vecSelectedSearchKeywords.size();i++)
				{
					if(vecSelectedSearchKeywords.get(i).KeywordId.equalsIgnoreCase(searchKeyword.KeywordId))
					{ivLocationCheck.setBackgroundResource(R.drawable.check);
					}
				}	
			}
			else if(isSignatureSelected)
			{ivLocationCheck.setBackgroundResource(R.drawable.check);
			}
			

			
			ivLocationCheck.setTag(searchKeyword);
			ivLocationCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					SearchKeyword searchKeyword = (SearchKeyword) v.getTag();
					boolean isAvailable=false;
					// A real keyword is added when no selected entry has its KeywordId and removed
					// otherwise. Removal uses Vector.remove(Object), which matches by equals,
					// while the test above matches by id; the pseudo row only flips
					// isSignatureSelected.
					if(!searchKeyword.KeywordId.equalsIgnoreCase("12345"))
					{
					for(int i=0;i<vecSelectedSearchKeywords.size();i++)
					{
						if(vecSelectedSearchKeywords.get(i).KeywordId.equalsIgnoreCase(searchKeyword.KeywordId))
						{isAvailable=true;
						break;	
						}
					}	
					if(!isAvailable)
					{
					vecSelectedSearchKeywords.add(searchKeyword);
					}
					else
					{
					vecSelectedSearchKeywords.remove(searchKeyword);
					}
					}
					else if(isSignatureSelected)
					{
						isSignatureSelected=false;
					}
					else
					{
						isSignatureSelected=true;
					}
					
					
					// Inside this adapter, vecSearchKeyword names the adapter's own field, so the
					// redraw uses the vector the list already holds.
					searchKeywordListAdapter.refreshListView(vecSearchKeyword);
				}
			});
			
			
			return convertView;
		}
		
		public void refreshListView(Vector<SearchKeyword> vecSearchKeyword)
		{lvSearchItems.setVisibility(View.GONE);
		this.vecSearchKeyword=vecSearchKeyword;
		notifyDataSetChanged();
		}
	}
	
	private void getFoodItemListBySelectedKeywords() {		
		foodItemsManager=new FoodItemsManager();
		// Clears the result first, then picks one of four cases from the checked keywords and the
		// signature flag.
		vecSearchedFoodItems.clear();
		if(vecSelectedSearchKeywords.size()!=0)
		{String keywordIdString="";
		for(int k=0;k<vecSelectedSearchKeywords.size();k++)
		{
			if(k==(vecSelectedSearchKeywords.size()-1))
			{keywordIdString=keywordIdString+"'"+vecSelectedSearchKeywords.get(k).KeywordId+"'";
			}
			else
			{keywordIdString=keywordIdString+"'"+vecSelectedSearchKeywords.get(k).KeywordId+"',";
			}
		}
		
		// With keywords checked, FoodItemsManager tests each item of
		// AppConstants.vectFoodItemsList against the id list, and the signature flag also requires
		// IsSignature "true".
		if(isSignatureSelected)
		{	
		for(int i=0;i<AppConstants.vectFoodItemsList.size();i++)
		{
			if(foodItemsManager.isFoodItemAvailbleInKeywordSearch(AppConstants.vectFoodItemsList.get(i).ItemId, keywordIdString)
					&& AppConstants.vectFoodItemsList.get(i).IsSignature.equalsIgnoreCase("true"))
			{
				vecSearchedFoodItems.add(AppConstants.vectFoodItemsList.get(i));
			}
		}
		
		
		}
		else
		{
			for(int i=0;i<AppConstants.vectFoodItemsList.size();i++)
			{
				if(foodItemsManager.isFoodItemAvailbleInKeywordSearch(AppConstants.vectFoodItemsList.get(i).ItemId, keywordIdString))
				{
					vecSearchedFoodItems.add(AppConstants.vectFoodItemsList.get(i));
				}
			}		
		}
		
		
		}
		else
		{
			// With no keyword checked, the signature flag alone keeps the signature items of the
			// shared list; with neither set, the result is a copy of the menu copy taken at load.
			if(isSignatureSelected)
			{	
			for(int i=0;i<AppConstants.vectFoodItemsList.size();i++)
			{
				if(AppConstants.vectFoodItemsList.get(i).IsSignature.equalsIgnoreCase("true"))
				{
					vecSearchedFoodItems.add(AppConstants.vectFoodItemsList.get(i));
				}
			}
			
			}
			else
			{
				vecSearchedFoodItems=(Vector<FoodItems>)vecFoodItems.clone();
			}
		}
	}	
}
