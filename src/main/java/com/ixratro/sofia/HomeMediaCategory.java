/*
 * Shows the user's media categories as a list and opens a per-category screen when a row is
 * tapped. Initialize builds the screen and starts a background thread. That thread runs parsing,
 * which fetches the categories and stores them in the shared AppConstants.vectMediaCategories. It
 * then posts UI work that creates the list and hands that shared vector to the adapter. On a
 * failed fetch it first posts an alert whose OK button closes this child screen. Both leaving and
 * opening screens go through getParent() cast to AnimatedActivity, so the activity must run inside
 * one.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.xmlparsers.XMLFetchMediaCategories;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.objects.MediaCategory;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

public class HomeMediaCategory extends Base
{

	private LinearLayout llMediaCategory;
	private ListView lvMediaCategories;
	/**
	 * Created by listItemsShow on the UI thread and null until then, so refreshListView can only
	 * be called after listItemsShow has run.
	 */
	private HomeMediaCategoryListAdapter homeMediaCategoryListAdapter;
	private TextView tvTitle;

	public void Initialize()
	{
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Media", 1);

		llMediaCategory = new LinearLayout(this);

		llBody.addView(llMediaCategory, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		btnRight.setVisibility(View.GONE);
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setVisibility(View.VISIBLE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(AppConstants.objUserInfo.BusinessName);

		// The left button acts as home and asks the parent AnimatedActivity to finish this child
		// activity.
		btnLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});

		// The loader stays up until the runnable posted below hides it, whether the fetch
		// succeeded or not.
		showLoader();
		new Thread()
		{
			public void run()
			{
				// parsing does network I/O, so it runs on this worker thread; every view change is
				// posted back with runOnUiThread.
				if (!parsing())
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							final AlertDialog alertDialog = new AlertDialog.Builder(getParent()).create();
							alertDialog.setTitle(getResources().getString(R.string.unable_to_sync));
							alertDialog.setMessage(getResources().getString(R.string.unable_to_sync_and_collect_recent_changes));
							// Dismisses the dialog and then leaves the screen, so a failed sync
							// does not leave an empty list open.
							alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									alertDialog.dismiss();
									((AnimatedActivity) getParent()).finishChildActivity(null);
								}
							});
							alertDialog.show();
						}
					});

				}
				// Posted on both outcomes; after a failure the list shows whatever
				// AppConstants.vectMediaCategories already held, or nothing if it is null.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Must run before refreshListView, because listItemsShow is what creates
						// homeMediaCategoryListAdapter.
						listItemsShow();
						homeMediaCategoryListAdapter.refreshListView(AppConstants.vectMediaCategories);
						hideLoader();
					}
				});
			}
		}.start();
	}

	private void listItemsShow()
	{
		lvMediaCategories = new ListView(HomeMediaCategory.this);

		lvMediaCategories.setPadding(0, 0, 0, 0);
		lvMediaCategories.setDivider(null);
		lvMediaCategories.setDividerHeight(0);
		lvMediaCategories.setCacheColorHint(0);
		lvMediaCategories.setFadingEdgeLength(0);
		lvMediaCategories.setVerticalScrollBarEnabled(false);
		lvMediaCategories.setSmoothScrollbarEnabled(true);
		lvMediaCategories.setScrollingCacheEnabled(false);
		lvMediaCategories.setSelector(R.drawable.transparent);

		llMediaCategory.addView(lvMediaCategories, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// Starts with no data, so getCount returns 0 until refreshListView supplies the vector.
		homeMediaCategoryListAdapter = new HomeMediaCategoryListAdapter(null);
		lvMediaCategories.setAdapter(homeMediaCategoryListAdapter);
	}

	// Fetches the media categories from the server; false when offline or on failure.
	private boolean parsing()
	{
		boolean result = false;

		if (NetworkUtility.isInternetOn(this))
		{
			XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);

			String xmlString = "UserId=" + AppUrls.UserId_x + "&ModDate=";

			try
			{
				XMLFetchMediaCategories xmlFetchMediaCategories = new XMLFetchMediaCategories();
				parser.parse("FetchMediaCategories", xmlString, xmlFetchMediaCategories, HomeMediaCategory.this);
				// Writes into shared static state that the UI runnable in Initialize reads; this
				// is only reached when parse returns without throwing, so a failed fetch leaves
				// the previous vector in place.
				AppConstants.vectMediaCategories = xmlFetchMediaCategories.vectMediaCategories;
				result = true;
			}
			catch (FactoryConfigurationError e)
			{
				// Parser setup errors and request failures are both reported only through the
				// stack trace and the false return.
				result = false;
				e.printStackTrace();
			}
			catch (Exception e)
			{
				result = false;
				e.printStackTrace();
			}

		}
		return result;
	}

	private class HomeMediaCategoryListAdapter extends BaseAdapter
	{
		/**
		 * Null until refreshListView supplies data; getCount treats null as an empty list.
		 */
		private Vector<MediaCategory> vecMediaCategory;

		public HomeMediaCategoryListAdapter(Vector<MediaCategory> MediaCategories)
		{
			vecMediaCategory = MediaCategories;
		}

		@Override
		public int getCount()
		{
			return vecMediaCategory != null ? vecMediaCategory.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the MediaCategory; rows carry their category in the
			// view tag instead.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused when given, and every text, color and listener is set again
			// below so it never keeps the previous category.
			MediaCategory category = vecMediaCategory.get(position);

			if (convertView == null)
				convertView = inflater.inflate(R.layout.media_category_cell, null);

			TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
			View lineSeperator = convertView.findViewById(R.id.lineSeperator);
			// Colors come from customCollection strings; Color.parseColor throws
			// IllegalArgumentException for a value that is not a color string such as "#RRGGBB".
			lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));

			tvCategoryName.setText(category.CatName);
			AppConstants.getFontStyle(tvCategoryName);
			tvCategoryName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));

			// The click handler reads the category from this tag, so the right item opens even
			// after the row view is recycled for another position.
			convertView.setTag(category);

			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AppConstants.setDelay(v);
					MediaCategory objMediaCategory = (MediaCategory) v.getTag();
					Intent intent = new Intent(HomeMediaCategory.this, HomeMediaByCategory.class);
					Bundle bundleObj = new Bundle();
					// The category travels to HomeMediaByCategory as a Serializable extra under
					// the key "MediaCategory".
					bundleObj.putSerializable("MediaCategory", objMediaCategory);
					intent.putExtras(bundleObj);
					((AnimatedActivity) getParent()).startChildActivity("HomeMediaByCategory", intent);
				}
			});
			return convertView;
		}

		public void refreshListView(Vector<MediaCategory> vectItems)
		{
			// Keeps the given reference rather than a copy, so later changes to that Vector appear
			// after the next notifyDataSetChanged.
			vecMediaCategory = vectItems;
			notifyDataSetChanged();
		}
	}
}
