/*
 * Shows the user's favourite food items in a list and opens an item's detail screen or web link
 * when a row is tapped. Initialize sets up the header from the "type" extra, then loads favourites
 * through getFoodItems on a background thread. Back on the UI thread it builds the ListView with
 * listFavItemsShow before handing the vector to FoodItemsListAdapter. The adapter renders note
 * rows and item rows differently, and setClickAction passes the filtered list and the tapped
 * item's index to the next screen.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.Vector;

public class FavouriteFoodItemsListActivity extends Base
{
	private Vector<FoodItems> vectFoodItems = new Vector<FoodItems>();
	private LinearLayout llFoodItemsView;
	private FoodItemsListAdapter foodItemsListAdapter;
	private ListView lvFoodItems;
	private DrawableManager objDrawableManager;
	private TextView tvTitle;
	private String type = "";
	/**
	 * Static handle to the most recently initialized instance.
	 */
	public static FavouriteFoodItemsListActivity favListObj;

	@Override
	public void Initialize()
	{
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Menu Type", 1);

		favListObj = this;
		// The "type" extra picks the left button image; values other than the four below leave the
		// image unchanged.
		type = getIntent().getExtras().getString("type");
		llFoodItemsView = new LinearLayout(this);
		llBody.addView(llFoodItemsView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		objDrawableManager = new DrawableManager(this);
		llFaves.setVisibility(View.VISIBLE);
		if (type.equalsIgnoreCase("menu"))
		{
			btnLeft.setBackgroundResource(R.drawable.menu);
		} else if (type.equalsIgnoreCase("cat"))
		{
			btnLeft.setBackgroundResource(R.drawable.categories);
		} else if (type.equalsIgnoreCase("items"))
		{
			btnLeft.setBackgroundResource(R.drawable.items);
		} else if (type.equalsIgnoreCase("details"))
		{
			btnLeft.setBackgroundResource(R.drawable.details);
		}
		btnRight.setBackgroundResource(R.drawable.faves);
		btnRight.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		// The left button closes this screen through the parent AnimatedActivity.
		btnLeft.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});

		showLoader();
		new Thread()
		{
			@Override
			public void run()
			{
				getFoodItems();
				runOnUiThread(new Runnable()
				{
					public void run()
					{

						// The list and its adapter are created here, so listFavItemsShow must run
						// before refreshListView uses foodItemsListAdapter.
						listFavItemsShow();
						foodItemsListAdapter.refreshListView(vectFoodItems);
						hideLoader();
					}

				});

			}
		}.start();

	}

	private void listFavItemsShow()
	{
		lvFoodItems = new ListView(this);

		lvFoodItems.setPadding(0, 0, 0, 0);

		lvFoodItems.setDivider(new ColorDrawable(Color
				.parseColor(AppConstants.customCollection.LineSeparator)));

		lvFoodItems.setDividerHeight(1);
		lvFoodItems.setCacheColorHint(0);
		lvFoodItems.setFadingEdgeLength(0);
		lvFoodItems.setVerticalScrollBarEnabled(false);
		lvFoodItems.setSmoothScrollbarEnabled(true);
		lvFoodItems.setScrollingCacheEnabled(false);
		lvFoodItems.setCacheColorHint(android.R.color.transparent);
		lvFoodItems.setSelector(R.drawable.transparent);

		llFoodItemsView.addView(lvFoodItems, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		// Starts without data, so getCount returns 0 until refreshListView supplies the vector.
		foodItemsListAdapter = new FoodItemsListAdapter(null);

		lvFoodItems.setAdapter(foodItemsListAdapter);

	}

	/*
	 * Returns the index of the item with the same ItemId, or 0 if none.
	 */
	private int getPositionCount(Vector<FoodItems> vectFoodItemsForSelected,
			FoodItems foodobj)
	{

		// ItemId matching ignores case, and a miss cannot be told apart from a match at index 0.
		for (int i = 0; i < vectFoodItemsForSelected.size(); i++)
		{
			if (vectFoodItemsForSelected.get(i).ItemId
					.equalsIgnoreCase(foodobj.ItemId))
			{
				return i;
			}
		}
		return 0;
	}

	/*
	 * Returns the given items without the menu notes.
	 */
	private Vector<FoodItems> getFilterFoodItems(Vector<FoodItems> givVect)
	{

		Vector<FoodItems> tempVect = new Vector<FoodItems>();
		for (int i = 0; i < givVect.size(); i++)
		{
			// MenuNote 1 marks note rows, such as the placeholder from getFoodItems. Order is
			// kept, so indexes line up with the list that setClickAction passes on.
			if (givVect.get(i).MenuNote != 1)
			{
				tempVect.add(givVect.get(i));
			}
		}
		return tempVect;
	}

	/**
	 * Loads on the calling thread and needs foodItemsListAdapter, so it only works after
	 * listFavItemsShow has run.
	 */
	public void refresh()
	{
		getFoodItems();
		foodItemsListAdapter.refreshListView(vectFoodItems);

	}

	public void getFoodItems()
	{
		FoodItemsManager foodManager = new FoodItemsManager();
		vectFoodItems = foodManager.selectFoodItemsByFav();
		// A null result becomes a single note row reading "No Favorites Selected", so the list
		// shows a message. A non-null empty vector stays empty.
		if (vectFoodItems == null)
		{
			vectFoodItems = new Vector<FoodItems>();
			FoodItems foodItems = new FoodItems();
			foodItems.MenuNote = 1;
			foodItems.Description = "No Favorites Selected";
			vectFoodItems.add(foodItems);
		}
	}

	private class FoodItemsListAdapter extends BaseAdapter
	{
		private Vector<FoodItems> vecFoodItems;

		public FoodItemsListAdapter(Vector<FoodItems> vecFoodItems)
		{
			this.vecFoodItems = vecFoodItems;
		}

		public int getCount()
		{
			return (vecFoodItems != null) ? vecFoodItems.size() : 0;
		}

		/**
		 * Returns the position itself, not the FoodItems object.
		 */
		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates a new row on every call without reusing convertView. Note rows show Description
		 * and take no clicks; other rows show ItemName and, optionally, an image.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			FoodItems foodItems = vecFoodItems.get(position);
			if (foodItems.MenuNote == 1)
			{
				view = inflater.inflate(
						R.layout.menucategorynotes_cell, null);

				TextView tvCategoryName = (TextView) view
						.findViewById(R.id.tvCategoryName);
				AppConstants.getFontStyleForMenuNote(tvCategoryName);
				tvCategoryName.setTextColor(Color
						.parseColor(AppConstants.customCollection.ListNoteText));
				tvCategoryName.setText(foodItems.Description);
				view.setBackgroundColor(0);
			} else
			{

				view = inflater.inflate(
						R.layout.menucategory_cell2, null);
				TextView tvCategoryName = (TextView) view
						.findViewById(R.id.tvCategoryName);

				AppConstants.getFontStyle(tvCategoryName);
				tvCategoryName.setTextColor(Color
						.parseColor(AppConstants.customCollection.ListText));
				tvCategoryName.setText(foodItems.ItemName);

				AppConstants.getFontStyle(tvCategoryName);

				ImageView imageview = (ImageView) view
						.findViewById(R.id.ivItemImage);
				ProgressBar eventgalleryProgressBar = (ProgressBar) view
						.findViewById(R.id.galleryprogressbar);
				RelativeLayout rlImage = (RelativeLayout) view
						.findViewById(R.id.rlImage);
				// When IsEnableDefaultImg is "0", the whole image area is hidden. Otherwise a
				// non-empty ItemImageName is fetched from uploadImagePath at 40 by 40 with the
				// progress bar, and an empty name just hides the bar.
				if (AppConstants.objUserInfo.IsEnableDefaultImg
						.equalsIgnoreCase("0"))
				{
					rlImage.setVisibility(View.GONE);
				} else
				{
					if (foodItems != null
							&& !foodItems.ItemImageName.equalsIgnoreCase(""))
					{

						objDrawableManager.fetchDrawableOnThreadWithProg(
								AppUrls.uploadImagePath
										+ foodItems.ItemImageName, imageview,
								eventgalleryProgressBar, 40, 40);
					} else
					{
						eventgalleryProgressBar.setVisibility(View.GONE);
					}

				}
				ImageView ivArrowImage = (ImageView) view
						.findViewById(R.id.ivArrowImage);

				// Rows with MenuItem 1 are not tappable: they have no arrow, background or
				// listener. Other rows carry their FoodItems as the tag that setClickAction reads.
				if (foodItems.MenuItem == 1)
				{
					ivArrowImage.setVisibility(View.GONE);
					view.setBackgroundResource(0);
				} else
				{
					view.setTag(foodItems);
					view.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							AppConstants.setDelay(v);
							setClickAction(v);
						}
					});
				}
			}
			return view;

		}

		private void setClickAction(View v)
		{
			FoodItemDetailObject foodItemDetailObject = new FoodItemDetailObject();
			FoodItems foodItems = (FoodItems) v.getTag();
			// Example: vecFoodItems [note, A, B] gives the filtered copy [A, B], and tapping B
			// sets itemPosition to 1.
			foodItemDetailObject.vectFoodItemsForSelected = (Vector<FoodItems>) getFilterFoodItems(vecFoodItems)
					.clone();
			foodItemDetailObject.itemPosition = getPositionCount(
					foodItemDetailObject.vectFoodItemsForSelected, foodItems);

			foodItemDetailObject.parentName = "Browse This Category";

			// WebLink 1 with a non-empty WebLinkURL opens WebViewDemo with the URL; otherwise the
			// serialized detail object goes to FavFoodItemDetailActivity.
			if (foodItems.WebLink == 1
					&& !foodItems.WebLinkURL.equalsIgnoreCase(""))
			{
				String url = foodItems.WebLinkURL;
				Intent intent = new Intent(
						FavouriteFoodItemsListActivity.this, WebViewDemo.class)
						.putExtra("from", "list");
				intent.putExtra("ActivityName", "WebLink");
				intent.putExtra("ItemName", foodItems.ItemName);
				intent.putExtra("SocializerLink", url);

				((AnimatedActivity) getParent()).startChildActivity(
						"MenuFoodItemsListActivity", intent);

			} else
			{
				Intent intent = new Intent(
						FavouriteFoodItemsListActivity.this,
						FavFoodItemDetailActivity.class);
				Bundle bundleObj = new Bundle();
				bundleObj.putSerializable("foodItemDetailObject",
						foodItemDetailObject);
				intent.putExtras(bundleObj);

				((AnimatedActivity) getParent()).startChildActivity(
						"MenuItemDetailActivity", intent);
			}
		}

		public void refreshListView(Vector<FoodItems> vecFoodItems)
		{
			// Keeps a reference to the given vector itself rather than a copy, then redraws the
			// list.
			this.vecFoodItems = vecFoodItems;
			notifyDataSetChanged();
		}
	}

}
