/*
 * Shows one media category's photos and videos in two grid panels, switched by a Photos and a
 * Videos button. Initialize reads the MediaCategory extra and builds the layout. It then starts a
 * background thread that fetches the photo library and then the video library through the SAX
 * parser, replacing the public vectors. Back on the UI thread it fills the photo grid and hides
 * the loader. The video grid is only filled when the Videos button is tapped. Photo cells pass a
 * copied list and the tapped position to HomeMediaLocationPhotos; video cells hand their view to
 * playYouTubeVideo.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaPhotoLibrary;
import com.ixratro.sofia.businesslayer.xmlparsers.XMLMediaVideoLibrary;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;
import com.ixratro.sofia.objects.MediaCategory;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager.ParserType;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

/**
 * Runs as a child of an AnimatedActivity: the back button and every photo tap cast getParent() to
 * it, so the parent must be of that type.
 */
public class HomeMediaByCategory extends Base{

	private LinearLayout llMediaLibView;
	
	private Button btnPhotos, btnVideos;
	private LinearLayout llMediaPhotos;
	private GridView gridGeneralPhotos;
	private LinearLayout llMediaVideos;
	private GridView gridGeneralVideos;
	
	/**
	 * The parse methods replace these public vectors on the background thread, and the UI thread
	 * reads them afterwards. They start empty, so a failed fetch leaves size 0 and the matching
	 * panel gets hidden.
	 */
	public Vector<GeneralMedia> vectGeneralMediaPhotos = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaPhoto = new Vector<LocationMedia>();
	public Vector<FansMedia> vectFanMediaPhoto = new Vector<FansMedia>();
	
	public Vector<GeneralMedia> vectGeneralMediaVideos = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaVideos = new Vector<LocationMedia>();
	
	private MediaCategory mediaCategory;
	private TextView tvPhotosName;
	private LinearLayout llGen;
	private LinearLayout llGenVid;
	private TextView tvGenVid;
	
	private ImageView ivImageView;
	private GeneralPhotosAdapter generalPhotosAdapter;
	private LocationPhotosAdapter locationPhotosAdapter;
	private FansMediaPhotosAdapter fansMediaPhotosAdapter;
	private GeneralVideosAdapter generalVideosAdapter;
	private LocationVideosAdapter locationVideosAdapter;
	

	/**
	 * Precondition: the launching intent must carry a MediaCategory extra under the key
	 * "MediaCategory". Its CatName is read below without a null check, both for the headers and in
	 * the loading thread.
	 */
	@Override
	public void Initialize() {
		
		// Created before any adapter exists, because every adapter's getView loads thumbnails
		// through drawableManager.
		drawableManager = new DrawableManager(this);
		
		getBackgroundImage("Media", 1);
		
		Bundle bundles = getIntent().getExtras();
		if (bundles != null) {
			mediaCategory = (MediaCategory) getIntent().getExtras().get("MediaCategory");
		}
		
		btnLeft.setBackgroundResource(R.drawable.categories);
		tvSubTitle.setText("Media Gallery");
		// Paired with the hideLoader call in the thread's final UI runnable, which runs whether
		// parsing succeeded or failed.
		showLoader();
		btnRight.setVisibility(View.GONE);
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				((AnimatedActivity)getParent()).finishChildActivity(null);
			}
		});
		
		llBody.setVisibility(View.VISIBLE);

		// Inflated with no parent, then added to llBody with fill-parent params so the media view
		// takes the whole body area.
		llMediaLibView = (LinearLayout) inflater.inflate(R.layout.medialib_view, null);
		llBody.addView(llMediaLibView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		btnPhotos = (Button) llMediaLibView.findViewById(R.id.btnPhotos);
		btnVideos = (Button) llMediaLibView.findViewById(R.id.btnVideos);		
		
		llMediaPhotos = (LinearLayout) llMediaLibView.findViewById(R.id.llMediaPhotos);
		gridGeneralPhotos = (GridView) llMediaLibView.findViewById(R.id.gridMediaPhotos);
		llGen = (LinearLayout) llMediaLibView.findViewById(R.id.llGen);
		llGenVid = (LinearLayout) llMediaLibView.findViewById(R.id.llGenVid);
		tvPhotosName = (TextView) llMediaLibView.findViewById(R.id.tvPhotosName);
		tvGenVid = (TextView) llMediaLibView.findViewById(R.id.tvGenVid);
		
		tvPhotosName.setText(mediaCategory.CatName+" Photos");		
		tvGenVid.setText(mediaCategory.CatName+" Videos");
		
		AppConstants.getFontStyle(tvPhotosName);
		AppConstants.getFontStyle(tvGenVid);
		
		// The custom colours are strings read with Color.parseColor, which throws
		// IllegalArgumentException for text it cannot read as a colour.
		tvPhotosName.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvGenVid.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		
		llGen.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		llGenVid.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		
		//--------------------Photos and Videos view--------------------//
		llMediaVideos = (LinearLayout) llMediaLibView.findViewById(R.id.llMediaVideos);
		gridGeneralVideos = (GridView) llMediaLibView.findViewById(R.id.gridMediaVideos);

		// Only switches visibility and button images; the photo grid's adapter is set once, after
		// loading finishes.
		btnPhotos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				llMediaPhotos.setVisibility(View.VISIBLE);
				llMediaVideos.setVisibility(View.GONE);
				
				btnPhotos.setBackgroundResource(R.drawable.photo2);
				btnVideos.setBackgroundResource(R.drawable.videos1);
			}
		});

		// Each tap rebuilds the video adapter from the current vectors. A tap before the videos
		// have loaded finds them empty and hides the videos panel again.
		btnVideos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				llMediaPhotos.setVisibility(View.GONE);
				llMediaVideos.setVisibility(View.VISIBLE);
				
				btnPhotos.setBackgroundResource(R.drawable.photo1);
				btnVideos.setBackgroundResource(R.drawable.videos2);
				
				showVideosView();
			}
		});
		
		// Videos are fetched only if the photo fetch succeeded, and either failure shows one
		// dialog. Both runnables are posted in order, so the dialog is queued before the photo
		// grid is filled.
		new Thread(){
			public void run() {
				boolean result = parsingPhotos(mediaCategory.CatName);					
				if(result){
					result = parsingVideos(mediaCategory.CatName);
				}
				
				if(!result){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialogMessage(getResources().getString(R.string.unable_to_sync), getResources().getString(R.string.unable_to_sync_and_collect_recent_changes));
						}
					});
				}
				
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						showPhotosView();						
						hideLoader();						
					}
				});			 
			}
		}.start();
	}
	
	/**
	 * Adapter over fan photos; it keeps the caller's vector by reference, not a copy.
	 */
	public class FansMediaPhotosAdapter extends BaseAdapter{
		private Vector<FansMedia> vectFansMedia;
		
		/**
		 * Construct the photo adapter
		 * @param fans
		 */
		public FansMediaPhotosAdapter(Vector<FansMedia> fans) {
			vectFansMedia = fans;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero cells instead of throwing.
			return vectFansMedia != null ? vectFansMedia.size() : 0;
		}
	
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the media object; the click handlers read the list
			// directly.
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final FansMedia fm = vectFansMedia.get(position);		
			
			// Reuses a recycled cell when the grid offers one, so the image and progress bar below
			// must be reset for every position.
			if (convertView == null){
			
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);				
			}
			
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);
			
			// A recycled cell drops the image it showed before, and shows the progress bar while a
			// thumbnail loads. Cells with no thumbnail path just drop the progress bar.
			imageview.setImageDrawable(null);
			if(fm.ThumbnailPath != null && !fm.ThumbnailPath.equalsIgnoreCase("")){
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				// The thumbnail URL is uploadImagePath followed by the item's path, fetched at 60
				// by 60 with the cell's progress bar.
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+fm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);
			}else{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}			
			
			// The position is kept as a string tag and parsed back on click; the cell at position
			// 3 carries "3".
			convertView.setTag(""+position);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					int pos = Integer.parseInt(v.getTag().toString());
					
					Intent intent = new Intent(HomeMediaByCategory.this, HomeMediaLocationPhotos.class);
					// Vector.clone makes a shallow copy, so the next screen gets its own list
					// holding the same items. The "Fan" type extra is sent together with filling
					// AppConstants.vectFanMedia.
					AppConstants.vectFanMedia = (Vector<FansMedia>) vectFansMedia.clone();
					intent.putExtra("selectedPos", pos);
					intent.putExtra("type", "Fan");
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaLocationPhotos", intent);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Same cell logic as the fan adapter, but over general media. Taps fill
	 * AppConstants.vectGeneralMedia and send type "Gen".
	 */
	public class GeneralPhotosAdapter extends BaseAdapter{

		private Vector<GeneralMedia> vectGeneralMedia;
		
		/**
		 * Construct the photo adapter
		 * @param gal
		 */
		public GeneralPhotosAdapter(Vector<GeneralMedia> gal) {
			vectGeneralMedia = gal;
		}
	
		@Override
		public int getCount() {
			return vectGeneralMedia != null ? vectGeneralMedia.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			GeneralMedia gm = vectGeneralMedia.get(position);		
			
			if(convertView == null)
			{				
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);				
			}			
			
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);
			
			imageview.setImageDrawable(null);
			if(gm.ThumbnailPath != null && !gm.ThumbnailPath.equalsIgnoreCase("")){
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+gm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);
			}else{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}			
			
			convertView.setTag(""+position);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppConstants.setDelay(v);
					
					// Reads the tag set in getView to get back the tapped position.
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intent = new Intent(HomeMediaByCategory.this, HomeMediaLocationPhotos.class);
					// The clone goes to a static field instead of the intent, and "selectedPos"
					// indexes into that copy.
					AppConstants.vectGeneralMedia = (Vector<GeneralMedia>) vectGeneralMedia.clone();
					intent.putExtra("selectedPos", pos);					
					intent.putExtra("type", "Gen");
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaLocationPhotos1", intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Location-photo counterpart of the other photo adapters. Taps fill
	 * AppConstants.vectLocationMedia and send type "Loc".
	 */
	public class LocationPhotosAdapter extends BaseAdapter{
		private Vector<LocationMedia> vectLocationMedia;
		
		/**
		 * Construct the photo adapter
		 * @param loc
		 */
		public LocationPhotosAdapter(Vector<LocationMedia> loc) {
			vectLocationMedia = loc;
		}
		
		@Override
		public int getCount() {
			return vectLocationMedia != null ? vectLocationMedia.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final LocationMedia lm = vectLocationMedia.get(position);					
			
			if (convertView == null){
				
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);				
			}			
			
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);
			
			imageview.setImageDrawable(null);
			if(lm.ThumbnailPath != null && !lm.ThumbnailPath.equalsIgnoreCase("")){
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath+lm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);			
			}else{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}			
			
			convertView.setTag(""+position);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int pos = Integer.parseInt(v.getTag().toString());
					
					Intent intent = new Intent(HomeMediaByCategory.this, HomeMediaLocationPhotos.class);
					AppConstants.vectLocationMedia = (Vector<LocationMedia>) vectLocationMedia.clone();
					intent.putExtra("selectedPos", pos);	
					intent.putExtra("type", "Loc");			
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaLocationPhotos", intent);
				}
			});
			return convertView;
		}
	}
	
	

	/**
	 * Shows at most one photo list, chosen in the order general, location, fan. With 0 general, 5
	 * location and 2 fan items, the location adapter is used and the fan photos are not shown. If
	 * all three are empty, the photos panel is hidden.
	 */
	private void showPhotosView() {	
		
		// Hides the video panel so the photos panel starts as the visible one.
		llMediaVideos.setVisibility(View.GONE);
		
		if(vectGeneralMediaPhotos != null && vectGeneralMediaPhotos.size() > 0){
			generalPhotosAdapter = new GeneralPhotosAdapter(vectGeneralMediaPhotos);
			gridGeneralPhotos.setAdapter(generalPhotosAdapter);
		}else if(vectLocationMediaPhoto != null && vectLocationMediaPhoto.size() > 0){
			locationPhotosAdapter = new LocationPhotosAdapter(vectLocationMediaPhoto);
			gridGeneralPhotos.setAdapter(locationPhotosAdapter);
		}else if(vectFanMediaPhoto != null && vectFanMediaPhoto.size() > 0){
			fansMediaPhotosAdapter = new FansMediaPhotosAdapter(vectFanMediaPhoto);
			gridGeneralPhotos.setAdapter(fansMediaPhotosAdapter);
		}else{
			llMediaPhotos.setVisibility(View.GONE);
		}
	}	
	
	/**
	 * Same priority rule for videos: general first, then location. When both are empty the videos
	 * panel is hidden, even though the Videos button just made it visible.
	 */
	private void showVideosView(){
		
		if(vectGeneralMediaVideos != null && vectGeneralMediaVideos.size() > 0){
			generalVideosAdapter = new GeneralVideosAdapter(vectGeneralMediaVideos);
			gridGeneralVideos.setAdapter(generalVideosAdapter);
			
		}else if(vectLocationMediaVideos != null && vectLocationMediaVideos.size() > 0){
			locationVideosAdapter = new LocationVideosAdapter(vectLocationMediaVideos);
			gridGeneralVideos.setAdapter(locationVideosAdapter);
			
		}else{
			llMediaVideos.setVisibility(View.GONE);			
		}
	}
		
	/**
	 * Unlike the photo adapters, it inflates a new cell on every call and ignores convertView.
	 */
	public class GeneralVideosAdapter extends BaseAdapter {

		/**
		 * This initial empty vector is replaced by the constructor argument, which may be null;
		 * getCount handles null.
		 */
		private Vector<GeneralMedia> vectGenVidMedia = new Vector<GeneralMedia>();

		/**
		 * Construct the video adapter
		 * @param gVideo
		 */
		public GeneralVideosAdapter(Vector<GeneralMedia> gVideo) {
			vectGenVidMedia = gVideo;
		}

		@Override
		public int getCount() {
			return vectGenVidMedia != null ? vectGenVidMedia.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ivImageView = new ImageView(HomeMediaByCategory.this);
			GeneralMedia gm = vectGenVidMedia.get(position);		
			convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);
			
			imageview.setImageDrawable(null);
			if(gm.ThumbnailPath != null && !gm.ThumbnailPath.equalsIgnoreCase("")){
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				// The thumbnail path is used as the whole URL, with no uploadImagePath prefix as
				// in the photo adapters.
				drawableManager.fetchDrawableOnThreadWithProg(gm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);
			}else{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}			
			
			// Video cells carry the item's MediaItemName as their tag instead of a position;
			// playYouTubeVideo receives the clicked view that holds it.
			convertView.setTag(vectGenVidMedia.get(position).MediaItemName);
			convertView.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					playYouTubeVideo(v);
				}
			});
			
			return convertView;
		}
	}

	/**
	 * Location-video counterpart of GeneralVideosAdapter. Unlike it, this adapter reuses
	 * convertView, and it resets the image and progress bar each time.
	 */
	public class LocationVideosAdapter extends BaseAdapter {

		private Vector<LocationMedia> vectLocationMedia;

		/**
		 * Construct the video adapter
		 * @param lVideo
		 */
		public LocationVideosAdapter(Vector<LocationMedia> lVideo) {
			vectLocationMedia = lVideo;
		}

		@Override
		public int getCount() {
			return vectLocationMedia != null ? vectLocationMedia.size() : 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ivImageView = new ImageView(HomeMediaByCategory.this);
			
			LocationMedia lm = vectLocationMedia.get(position);
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);				
			}
			
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);
			
			imageview.setImageDrawable(null);
			if(lm.ThumbnailPath != null && !lm.ThumbnailPath.equalsIgnoreCase("")){
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(lm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);
			}else{
				eventgalleryProgressBar.setVisibility(View.GONE);
			}			
			
			convertView.setTag(vectLocationMedia.get(position).MediaItemName);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					playYouTubeVideo(v);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Returns false with no network or when parsing throws, and true only after all three photo
	 * lists have been copied. The request sends an empty LocId and LastModDate with the category
	 * name; for "Sports" the tail is "&LocId=&LastModDate=&catName=Sports".
	 */
	private boolean parsingPhotos(String catName) {
		
		//business logic from business layer
		boolean result = false;
		if(NetworkUtility.isInternetOn(this))
		{
			XMLParser parser = ParserManager.getParser(ParserType.ANDROID_SAX);
			
			String xmlString = "UserId=" + AppUrls.UserId_x 
					+ "&LocId=" + "" 
					+ "&LastModDate=" + "" 
					+ "&catName=" + catName;
			try {
				XMLMediaPhotoLibrary xmlMediaPhotoLibrary = new XMLMediaPhotoLibrary();
				// The parser fills the handler's vectors for the "MediaPhotoLibraryByCat" request
				// before returning, so they can be copied right after.
				parser.parse("MediaPhotoLibraryByCat", xmlString, xmlMediaPhotoLibrary, this);
				// The assignments run in order. If a later clone throws, for example on a null
				// handler list, the earlier fields are already replaced while the method still
				// returns false.
				vectGeneralMediaPhotos = (Vector<GeneralMedia>) xmlMediaPhotoLibrary.vectGeneralMedia.clone();
				vectLocationMediaPhoto = (Vector<LocationMedia>) xmlMediaPhotoLibrary.vectLocationMedia.clone();
				vectFanMediaPhoto = (Vector<FansMedia>) xmlMediaPhotoLibrary.vectFansMedia.clone(); 
				result = true;
			} catch (FactoryConfigurationError e) {
				result = false;
				e.printStackTrace();
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * Same flow as parsingPhotos, for the "MediaVideoLibraryByCat" request. Only general and
	 * location videos are copied; there is no fan video list.
	 */
	private boolean parsingVideos(String catName) {
		
		//business logic from business layer
		boolean result = false;
		if(NetworkUtility.isInternetOn(this))
		{
			XMLParser parser = ParserManager.getParser(ParserType.ANDROID_SAX);
			
			String xmlString = "UserId=" + AppUrls.UserId_x 
					+ "&LocId=" + "" 
					+ "&LastModDate=" + "" 
					+ "&catName=" + catName;
			try {
				XMLMediaVideoLibrary xmlMediaVideoLibrary = new XMLMediaVideoLibrary();
				parser.parse("MediaVideoLibraryByCat", xmlString, xmlMediaVideoLibrary, this);
				// These fields replace the earlier vectors rather than changing them, so an
				// adapter built before this point keeps its old list.
				vectGeneralMediaVideos = (Vector<GeneralMedia>) xmlMediaVideoLibrary.vectGeneralMedia.clone();
				vectLocationMediaVideos = (Vector<LocationMedia>) xmlMediaVideoLibrary.vectLocationMedia.clone(); 
				result = true;
			} catch (FactoryConfigurationError e) {
				result = false;
				e.printStackTrace();
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}			
		}
		return result;
	}
}
