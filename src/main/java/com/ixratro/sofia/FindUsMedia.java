/*
 * Shows a media screen with a photos tab and a videos tab inside the body of a Base activity.
 * Initialize inflates the layout and wires the two tab buttons, then starts a background thread
 * that parses the photo library and, on the UI thread, fills the general and location photo grids
 * and hides the loader. Tapping the videos button repeats that pattern for the location and
 * menu-item video grids. Parsed data reaches the grids through static vectors in AppConstants,
 * which the adapters are built from. Tapping a photo cell opens HomeMediaLocationPhotos as a child
 * of the AnimatedActivity parent, and tapping a video cell calls playYouTubeVideo with the cell's
 * tag.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaPhotoLibrary;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaVideoLibrary;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.FoodItemMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

/**
 * Relies on fields and helpers from Base that are not declared here, such as btnLeft, btnRight,
 * llBody, inflater, showLoader and playYouTubeVideo.
 */
public class FindUsMedia extends Base{
	
    /**
     * Root of the inflated media layout; every view below is found inside it.
     */
    private LinearLayout llHomeSettingsView;           
    /**
     * Loads grid thumbnails for all four adapters. It is a separate instance from the inherited
     * drawableManager set at the start of Initialize.
     */
    private DrawableManager objDrawableManager;   
	private Button btnPhotos, btnVideos;
	/**
	 * llMediaPhotos and llMediaVideos are the two tab panes; exactly one is visible after either
	 * tab button is tapped.
	 */
	private LinearLayout llMediaPhotos, llMediaVideos, llLoc, llLocVid;
	private GridView gridGeneralPhotos, gridLocationPhotos;
	private GridView gridLocationVideos, gridMenuItemVideos;
    private TextView tvLoc,tvLocVid;
    
	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Media", 1);
		
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);
		
        // The loader stays up until the photo thread's UI runnable calls hideLoader.
        showLoader();
        btnRight.setVisibility(View.GONE);
        
		// The cast requires this activity to be hosted inside an AnimatedActivity; any other
		// parent makes the home tap throw ClassCastException.
		btnLeft.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				((AnimatedActivity)getParent()).finishChildActivity(null);
			}
  		});
		
		objDrawableManager = new DrawableManager(this);
		llBody.setVisibility(View.VISIBLE);
		// Inflated with a null root, so the fill-parent layout params are supplied at addView
		// instead.
		llHomeSettingsView = (LinearLayout) inflater.inflate(R.layout.home_medialib, null);
        llBody.addView(llHomeSettingsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        btnPhotos = (Button)llHomeSettingsView.findViewById(R.id.btnPhotos);
        btnVideos = (Button)llHomeSettingsView.findViewById(R.id.btnVideos);
        
        llMediaPhotos = (LinearLayout)llHomeSettingsView.findViewById(R.id.llMediaPhotos);
        gridGeneralPhotos = (GridView)llHomeSettingsView.findViewById(R.id.gridGeneralPhotos);
        gridLocationPhotos = (GridView)llHomeSettingsView.findViewById(R.id.gridLocationPhotos);
        llLoc = (LinearLayout)llHomeSettingsView.findViewById(R.id.llLoc);
        llLocVid = (LinearLayout)llHomeSettingsView.findViewById(R.id.llLocVid);
        tvLoc = (TextView)llHomeSettingsView.findViewById(R.id.tvLoc);
        tvLocVid = (TextView)llHomeSettingsView.findViewById(R.id.tvLocVid);
        
        // Color.parseColor throws IllegalArgumentException if the configured strings are not valid
        // colors, which would abort Initialize before any grid is set up.
        tvLoc.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
        tvLocVid.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
    			
        llLoc.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
        llLocVid.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
        
        llMediaVideos = (LinearLayout)llHomeSettingsView.findViewById(R.id.llMediaVideos);
        gridLocationVideos = (GridView)llHomeSettingsView.findViewById(R.id.gridLocationVideos);
        gridMenuItemVideos = (GridView)llHomeSettingsView.findViewById(R.id.gridMenuItemVideos);
			
        // Only switches panes and button images. Photo data is not reloaded; the grids keep
        // whatever the initial load produced.
        btnPhotos.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				llMediaPhotos.setVisibility(View.VISIBLE);
				llMediaVideos.setVisibility(View.GONE);
				btnPhotos.setBackgroundResource(R.drawable.photo2);
				btnVideos.setBackgroundResource(R.drawable.videos1);
				
			}
		});
		// Each tap starts a fresh parse and rebind of the video grids, so repeated taps each run
		// their own thread and the last one to finish sets the adapters.
		btnVideos.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				llMediaPhotos.setVisibility(View.GONE);
				llMediaVideos.setVisibility(View.VISIBLE);
				btnPhotos.setBackgroundResource(R.drawable.photo1);
				btnVideos.setBackgroundResource(R.drawable.videos2);
				showLoader();
				// Parsing runs off the main thread. Adapters and the loader are touched only
				// inside runOnUiThread, because views may only change on the UI thread.
				new Thread() 
				{
				    public void run() 
				    {
					parsingVideos();
					runOnUiThread(new Runnable() 
					{
					    public void run() 
					    {
						showlistVideo();
						hideLoader();
					    }
					});
				    }
				}.start();
			}
		});
		
		
		// Initial photo load. It pairs with the showLoader call above, and its hideLoader call is
		// what clears the loader.
		new Thread() 
		{
		    public void run() 
		    {
			parsingPhotos();
			runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
				showlistPhotos();
				hideLoader();
			    }
			});
		    }
		}.start();
	}

	
	/**
	 * Each adapter keeps a reference to the vector passed in, so reassigning the AppConstants
	 * fields later does not change a grid until this runs again.
	 */
	private void showlistPhotos() 
	{
		GeneralPhotosAdapter generalPhotosAdapter = new GeneralPhotosAdapter(AppConstants.vectGeneralMedia);
		LocationPhotosAdapter locationPhotosAdapter = new LocationPhotosAdapter(AppConstants.vectLocationMedia);
		gridGeneralPhotos.setAdapter(generalPhotosAdapter);
		gridLocationPhotos.setAdapter(new LocationPhotosAdapter(AppConstants.vectLocationMedia));
		gridLocationPhotos.setAdapter(locationPhotosAdapter);
		
	}
	
	private void showlistVideo() 
	{
		// Location videos read the same vectLocationMedia as the location photos grid.
		LocationVideosAdapter locationVideosAdapter = new LocationVideosAdapter(AppConstants.vectLocationMedia);
		MenuItemVideosAdapter menuItemVideosAdapter = new MenuItemVideosAdapter(AppConstants.vectFoodItemMedia);
		gridLocationVideos.setAdapter(new LocationVideosAdapter(AppConstants.vectLocationMedia));
		gridLocationVideos.setAdapter(locationVideosAdapter);
		gridMenuItemVideos.setAdapter(new MenuItemVideosAdapter(AppConstants.vectFoodItemMedia));
		gridMenuItemVideos.setAdapter(menuItemVideosAdapter);
	}
	
	/**
	 * Parsing xml. Parse xml to MediaPhotoLibrary class
	 */
	private void parsingPhotos()
	{
			XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);
			// Only UserId carries a value; LocId and LastModDate are sent empty.
			String xmlString = "UserId=" + AppUrls.UserId_x + "&LocId=&LastModDate=";
			try 
			{
			    XMLMediaPhotoLibrary xmlMediaPhotoLibrary = new XMLMediaPhotoLibrary();
			    // Fills the handler's vectors; the handler object is discarded once its contents
			    // are cloned below.
			    parser.parse("MediaPhotoLibrary", xmlString, xmlMediaPhotoLibrary, this);
			    // The grids read these shared vectors rather than the parser's own, so showlistPhotos
			    // must run only after this assignment. On any exception they keep their previous
			    // contents, which may be null.
			    AppConstants.vectGeneralMedia = (Vector<GeneralMedia>) xmlMediaPhotoLibrary.vectGeneralMedia.clone();
			    AppConstants.vectLocationMedia = (Vector<LocationMedia>) xmlMediaPhotoLibrary.vectLocationMedia.clone();
			} 
			catch (FactoryConfigurationError e) 
			{
			    e.printStackTrace();
			} 
			catch (Exception e) 
			{
			    e.printStackTrace();
			}
	}
	
	private void parsingVideos()
	{
			XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);
			String xmlString = "UserId=" + AppUrls.UserId_x + "&LocId=&LastModDate=";
			try 
			{
			    XMLMediaVideoLibrary xmlMediaVideoLibrary = new XMLMediaVideoLibrary();
			    // showlistVideo binds AppConstants.vectLocationMedia and
			    // AppConstants.vectFoodItemMedia, so those must hold the video data by the time
			    // this call returns.
			    parser.parse("MediaVideoLibrary", xmlString, xmlMediaVideoLibrary, this);
			} 
			catch (FactoryConfigurationError e) 
			{
			    e.printStackTrace();
			} 
			catch (Exception e) 
			{
			    e.printStackTrace();
			}
	}
	
	/**
	 * Backs the general photos grid. getItem and getItemId both return the position rather than
	 * the media object.
	 */
	public class GeneralPhotosAdapter extends BaseAdapter 
	{
		private Vector<GeneralMedia> vectGeneralMedia;

		public GeneralPhotosAdapter(Vector<GeneralMedia> vectGeneralMedia) {
			this.vectGeneralMedia = vectGeneralMedia;
		}

		@Override
		public int getCount() {
			// Returning 0 for a null vector keeps getView from being called, since getView
			// dereferences the vector without a check.
			return (vectGeneralMedia!=null) ? vectGeneralMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GeneralMedia gm = vectGeneralMedia.get(position);
			// Recycles convertView when the grid supplies one, so every field set below must be
			// set on each call.
			if(convertView==null)
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar=(ProgressBar)convertView.findViewById(R.id.galleryprogressbar);
		    // A null or empty path clears the image and hides the progress bar, so a recycled cell
		    // does not keep the previous item's picture.
		    if(gm.ThumbnailPath !=null && !gm.ThumbnailPath.equalsIgnoreCase(""))
		    {
		    	// Builds the URL as uploadImagePath plus ThumbnailPath and requests the image at
		    	// 60 by 60.
		    	objDrawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + gm.ThumbnailPath, imageview, eventgalleryProgressBar,60, 60);
		    }
		    else
		    {
		    	eventgalleryProgressBar.setVisibility(View.GONE);
		    	imageview.setImageDrawable(null);
		    }
			// The position travels as a string tag; for example, position 3 becomes "3" and the
			// click handler parses it back to 3.
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent(FindUsMedia.this, HomeMediaLocationPhotos.class);
					// Publishes this adapter's list before navigation, so the next screen sees the
					// same items that "selectedPos" indexes, marked with type "Gen".
					AppConstants.vectGeneralMedia = (Vector<GeneralMedia>) vectGeneralMedia.clone();
					intent.putExtra("selectedPos", pos);
					intent.putExtra("type", "Gen");
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaLocationPhotos", intent);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Same cell logic as the general adapter, but for location media.
	 */
	public class LocationPhotosAdapter extends BaseAdapter 
	{
		private Vector<LocationMedia> vectLocationMedia;

		public LocationPhotosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
		}

		@Override
		public int getCount() {
			return (vectLocationMedia!=null) ? vectLocationMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LocationMedia lm = vectLocationMedia.get(position);
			if(convertView==null)
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar=(ProgressBar)convertView.findViewById(R.id.galleryprogressbar);
		    if(lm.ThumbnailPath !=null && !lm.ThumbnailPath.equalsIgnoreCase(""))
		    {
		    	objDrawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + lm.ThumbnailPath, imageview, eventgalleryProgressBar,60, 60);
		    }
		    else
		    {
		    	eventgalleryProgressBar.setVisibility(View.GONE);
		    	imageview.setImageDrawable(null);
		    }
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());
					// Unlike the general adapter, this click sends no "type" extra, does not
					// republish its vector, and uses the child id "HomeMedia".
					Intent intent = new Intent(FindUsMedia.this, HomeMediaLocationPhotos.class);
					intent.putExtra("selectedPos", pos);
					((AnimatedActivity)getParent()).startChildActivity("HomeMedia", intent);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Video cells reuse the image cell layout and show only a thumbnail.
	 */
	public class LocationVideosAdapter extends BaseAdapter 
	{
		private Vector<LocationMedia> vectLocationMedia;

		public LocationVideosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
		}

		@Override
		public int getCount() {
			return vectLocationMedia!=null ? vectLocationMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LocationMedia lm = vectLocationMedia.get(position);
			if(convertView==null)
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar=(ProgressBar)convertView.findViewById(R.id.galleryprogressbar);
		    if(lm.ThumbnailPath !=null && !lm.ThumbnailPath.equalsIgnoreCase(""))
		    {
		    	// Unlike the photo adapters, ThumbnailPath is passed as is, with no
		    	// uploadImagePath prefix.
		    	objDrawableManager.fetchDrawableOnThreadWithProg(lm.ThumbnailPath, imageview, eventgalleryProgressBar,60, 60);
		    }
		    else
		    {
		    	eventgalleryProgressBar.setVisibility(View.GONE);
		    	imageview.setImageDrawable(null);
		    }
			
			// the tag carries the video reference read by playYouTubeVideo
			convertView.setTag(lm.MediaItemName);
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					// The click hands the cell itself to playYouTubeVideo, which reads the tag set
					// above.
					AppConstants.setDelay(v);
					playYouTubeVideo(v);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Backs the menu-item video grid from vectFoodItemMedia.
	 */
	public class MenuItemVideosAdapter extends BaseAdapter 
	{
		private Vector<FoodItemMedia> vectFoodItemMedia;

		public MenuItemVideosAdapter(Vector<FoodItemMedia> vectFoodItemMedia) {
			this.vectFoodItemMedia = vectFoodItemMedia;
		}

		@Override
		public int getCount() {
			return vectFoodItemMedia!=null ? vectFoodItemMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FoodItemMedia fm = vectFoodItemMedia.get(position);
			if(convertView==null)
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar=(ProgressBar)convertView.findViewById(R.id.galleryprogressbar);
		    if(fm.ThumbnailPath !=null && !fm.ThumbnailPath.equalsIgnoreCase(""))
		    {
		    	// As in the location video adapter, the thumbnail path is used without a prefix.
		    	objDrawableManager.fetchDrawableOnThreadWithProg(fm.ThumbnailPath, imageview, eventgalleryProgressBar,60, 60);
		    }
		    else
		    {
		    	eventgalleryProgressBar.setVisibility(View.GONE);
		    	imageview.setImageDrawable(null);
		    }
			
			// The tag carries VideoPath for playYouTubeVideo, read from this adapter's own item.
			convertView.setTag(fm.VideoPath);
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					// Unlike the other three adapters, this click does not call
					// AppConstants.setDelay before acting.
					playYouTubeVideo(v);
				}
			});
			return convertView;
		}
	}
}
