/*
 * Shows a social media screen. Initialize sets up the title bar and inflates a body layout. A
 * background thread then fetches socializer data through SyncLogic, but only while the static
 * isHomeSocial flag is still true, and posts runShowList back to the UI thread. showlist builds a
 * ListView whose adapter reads the first entry of the shared
 * AppConstants.vectIPhoneUserSocializer. Tapping a row opens WebViewDemo2 with that row's link
 * through the parent AnimatedActivity.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.Socializer;

import java.util.Vector;

public class HomeSocial extends Base {
	
	private HomeSocialListAdapter homeSocialListAdapter;
	/**
	 * Static, so once the first load has run it stays false for the life of the process, and later
	 * visits show whatever the shared vector already holds.
	 */
	public static boolean isHomeSocial = true;
	private String url="";
	private LinearLayout llSocializerView, llHomeView;
	
	private LinearLayout llMsgList;
	private ListView lvSocializers;
	private WebView webView;
	private TextView tvSocializer;
	/**
	 * Stays true for 600 ms after a tap, so any further tap on a row in that window opens nothing.
	 */
	public boolean isSocialClickOnce = false;
	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Socializer", 1);
		
		// The loader stays visible until runShowList hides it, after the fetch thread has
		// finished.
		showLoader();
		tvSubTitle.setText("Social Media");
		llSocializer =(LinearLayout)rlTitle.findViewById(R.id.llSocializer);
		llSocializer.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setBackgroundResource(R.drawable.home);	
		// The home button closes this child inside the parent AnimatedActivity; onBackPressed
		// reuses this listener through performClick.
		btnLeft.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		
		llHomeView =  (LinearLayout) inflater.inflate(R.layout.home_msg, null);
		llBody.addView(llHomeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		llMsgList =(LinearLayout)llHomeView.findViewById(R.id.llMsgList);
		// Load the social data once per process, then show the list on the UI thread
		Thread t = new Thread() {

            public void run() {
                if(isHomeSocial){
                    // Cleared before the fetch so a value from an earlier run is not shown;
                    // showlist treats null as an empty list.
                    AppConstants.vectIPhoneUserSocializer = null;
                    isHomeSocial = false;
                    parsingHomeSocial();
                }
                // Posted whether or not a fetch happened, because the views may only be changed on
                // the UI thread.
                runOnUiThread(runShowList);
            }
        };

        t.start();
	}
	 Runnable runShowList = new Runnable() {
			public void run() {
				showlist();
				hideLoader();
			}
	 };
	/**
	 * Builds a new ListView on each call; it is only reached through runShowList.
	 */
	private void showlist() {
		lvSocializers = new ListView(this);
		lvSocializers.setDivider(null);
		lvSocializers.setDividerHeight(0);
		lvSocializers.setCacheColorHint(android.R.color.transparent);
		lvSocializers.setFadingEdgeLength(0);
		lvSocializers.setDrawingCacheEnabled(false);
		lvSocializers.setVerticalScrollBarEnabled(false);
		lvSocializers.setSmoothScrollbarEnabled(true);
		lvSocializers.setScrollingCacheEnabled(false);
		lvSocializers.setSelector(R.drawable.transparent); 
		llMsgList.addView(lvSocializers, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		// Only the first element's vectSocializer is listed; a null or empty shared vector gives
		// an adapter whose count is 0.
		if(AppConstants.vectIPhoneUserSocializer != null && AppConstants.vectIPhoneUserSocializer.size()>0 )
		{
			homeSocialListAdapter = new HomeSocialListAdapter(AppConstants.vectIPhoneUserSocializer.get(0).vectSocializer);
		}
		else {
			homeSocialListAdapter = new HomeSocialListAdapter(null);
		}
		lvSocializers.setAdapter(homeSocialListAdapter);
	}
	
	public class HomeSocialListAdapter extends BaseAdapter{
		
		private Vector<Socializer> vecSocializer;

		public HomeSocialListAdapter(Vector<Socializer> vectSocializer) {
			this.vecSocializer = vectSocializer;
		}
		
		@Override
		public int getCount() {
			return  (vecSocializer != null )?vecSocializer.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself rather than the Socializer at that index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// No null check on the vector here, since a null vector makes getCount return 0 and no
			// rows are requested.
			final Socializer socializer = vecSocializer.get(position);
			
			LinearLayout llSocializeListItem = (LinearLayout) inflater.inflate(R.layout.home_socializer, null);
			TextView tv =(TextView)llSocializeListItem.findViewById(R.id.tvSocializerName);
			ImageView ivSocializer =(ImageView)llSocializeListItem.findViewById(R.id.ivSocializer);
			View lineSeperator=llSocializeListItem.findViewById(R.id.lineSeperator);
			lineSeperator.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
			final ProgressBar eventgalleryProgressBar = (ProgressBar) llSocializeListItem.findViewById(R.id.galleryprogressbar);
			// The image is fetched at 80 by 80 from uploadImagePath plus the file name; an empty
			// name only hides the progress bar.
			if(socializer != null && !socializer.SocializerImage.equalsIgnoreCase(""))
			{
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + socializer.SocializerImage, ivSocializer,eventgalleryProgressBar,80,80);
			}
			else 
			{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			tv.setText(socializer.SocializerName);
			tv.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
			AppConstants.getFontStyle(tv);
			// The link travels on the view's tag and is read back in onClick, so the listener does
			// not need the Socializer.
			llSocializeListItem.setTag(socializer.SocializerLink);
			llSocializeListItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					if(!isSocialClickOnce)
					{
						v.setClickable(false);//to avoid further click from user
						isSocialClickOnce =true;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable()//to enable the click after some time lag
						{
							@Override
							public void run() 
							{
								v.setClickable(true); 
								isSocialClickOnce =false;
							}
						},600);
						
						Intent intent=new Intent(HomeSocial.this, WebViewDemo2.class);
						intent.putExtra(AppConstants.LINK, v.getTag().toString());
						intent.putExtra(AppConstants.DRAWABLE, R.drawable.social1);
						intent.putExtra(AppConstants.TITLE,"Socializer");
						((AnimatedActivity)getParent()).startChildActivity("HomeSocial", intent);
					}
					
				}
			});
			return llSocializeListItem;
		}
		public void refreshListView(Vector<Socializer> vecSocializer) { 
			this.vecSocializer = vecSocializer;  
			homeSocialListAdapter.notifyDataSetChanged(); 
			
		}
	}
	
	private void parsingHomeSocial() {
		SyncLogic syncLogic = new SyncLogic(getParent());
		syncLogic.callServerForSocializer();
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves exactly like the home button and closes this child activity.
		btnLeft.performClick();;
	}
}
