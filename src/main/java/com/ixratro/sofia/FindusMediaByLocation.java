/*
 * Shows a location's photo and video galleries on one screen, with two tab buttons to switch
 * between them. Initialize reads the location id and starting tab from the intent extras and
 * builds the layout. It then starts a background thread that fetches the photo library and, only
 * if that worked, the video library, each through a SAX parser request. When the thread ends it
 * shows a sync-failure dialog if either fetch failed, then fills the starting tab's grid on the UI
 * thread and hides the loader. The four inner adapters draw thumbnail cells; photo cells start
 * HomeMediaLocationPhotos as a child activity, and video cells call playYouTubeVideo.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.ixratro.sofia.common.NetworkUtility;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

public class FindusMediaByLocation extends Base {

	/**
	 * parsingPhotos replaces these photo vectors rather than filling them. They start empty, so a
	 * tab click before the fetch ends finds size 0 and hides the photo section.
	 */
	public Vector<GeneralMedia> vectGeneralMediaPhotos = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaPhoto = new Vector<LocationMedia>();

	/**
	 * parsingVideos replaces these video vectors in the same way after the photo fetch succeeds.
	 */
	public Vector<GeneralMedia> vectGeneralMediaVideos = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaVideos = new Vector<LocationMedia>();
	private LinearLayout llHomeSettingsView;
	private Button btnPhotos;
	private Button btnVideos;
	private GridView gridGeneralPhotos;
	/**
	 * Both start as empty strings. If reading the extras throws, they keep that value: type then
	 * selects the video tab and locationId is sent as an empty LocId.
	 */
	public String locationId = "";
	public String type = "";
	private LinearLayout llMediaPhotos;
	private LinearLayout llGen;
	private LinearLayout llGenVid;
	private LinearLayout llMediaVideos;
	private GridView gridGeneralVideos;
	private TextView tvPhotosName;
	private TextView tvGenVid;
	private GeneralPhotosAdapter generalPhotosAdapter;
	private LocationPhotosAdapter locationPhotosAdapter;
	private GeneralVideosAdapter generalVideosAdapter;
	private LocationVideosAdapter locationVideosAdapter;

	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Media", 1);

		// Any exception while reading the extras is swallowed. Fields assigned before the failure
		// keep their new values and the rest keep their defaults.
		try {
			locationId = getIntent().getExtras().getString("LocationId");
			type = getIntent().getExtras().getString("type");

		} catch (Exception e) {
		}

		// The left button goes back by asking the parent AnimatedActivity to finish this child
		// activity.
		btnLeft.setBackgroundResource(R.drawable.locs);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);

		// The loader stays up until the background thread's final UI runnable calls hideLoader,
		// whether or not the fetches succeeded.
		showLoader();
		btnRight.setVisibility(View.GONE);

		btnLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);

			}
		});

		llBody.setVisibility(View.VISIBLE);

		// The inflated media layout fills llBody, and every later findViewById looks inside it.
		llHomeSettingsView = (LinearLayout) inflater.inflate(R.layout.medialib_view, null);
		llBody.addView(llHomeSettingsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		btnPhotos = (Button) llHomeSettingsView.findViewById(R.id.btnPhotos);
		btnVideos = (Button) llHomeSettingsView.findViewById(R.id.btnVideos);

		llMediaPhotos = (LinearLayout) llHomeSettingsView.findViewById(R.id.llMediaPhotos);
		gridGeneralPhotos = (GridView) llHomeSettingsView.findViewById(R.id.gridMediaPhotos);
		llGen = (LinearLayout) llHomeSettingsView.findViewById(R.id.llGen);
		llGenVid = (LinearLayout) llHomeSettingsView.findViewById(R.id.llGenVid);
		tvPhotosName = (TextView) llHomeSettingsView.findViewById(R.id.tvPhotosName);
		tvGenVid = (TextView) llHomeSettingsView.findViewById(R.id.tvGenVid);

		tvPhotosName.setText("Location Gallery");
		tvGenVid.setText("Location Gallery");
		AppConstants.getFontStyle(tvGenVid);
		AppConstants.getFontStyle(tvPhotosName);

		// Divider text and bar colours come from the shared custom collection. Color.parseColor
		// throws IllegalArgumentException if a value cannot be parsed.
		tvPhotosName.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvGenVid.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		llGen.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		llGenVid.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));

		llMediaVideos = (LinearLayout) llHomeSettingsView.findViewById(R.id.llMediaVideos);
		gridGeneralVideos = (GridView) llHomeSettingsView.findViewById(R.id.gridMediaVideos);
		tvSubTitle.setText("Media Gallery");
		// Any type other than "photos", ignoring case and including the empty default, opens the
		// video tab. The photo2/videos1 pair marks photos as active and photo1/videos2 marks
		// videos.
		if (type.equalsIgnoreCase("photos")) {
			llMediaPhotos.setVisibility(View.VISIBLE);
			llMediaVideos.setVisibility(View.GONE);
			btnPhotos.setBackgroundResource(R.drawable.photo2);
			btnVideos.setBackgroundResource(R.drawable.videos1);
		} else {
			llMediaPhotos.setVisibility(View.GONE);
			llMediaVideos.setVisibility(View.VISIBLE);
			btnPhotos.setBackgroundResource(R.drawable.photo1);
			btnVideos.setBackgroundResource(R.drawable.videos2);
		}

		// Each tab button switches section visibility and button images at once, then rebuilds its
		// grid from whatever the vectors hold at that moment.
		btnPhotos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llMediaPhotos.setVisibility(View.VISIBLE);
				llMediaVideos.setVisibility(View.GONE);
				btnPhotos.setBackgroundResource(R.drawable.photo2);
				btnVideos.setBackgroundResource(R.drawable.videos1);
				showPhotosView();

			}
		});

		btnVideos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llMediaPhotos.setVisibility(View.GONE);
				llMediaVideos.setVisibility(View.VISIBLE);
				btnPhotos.setBackgroundResource(R.drawable.photo1);
				btnVideos.setBackgroundResource(R.drawable.videos2);
				showVideosView();

			}
		});

		// Network access and parsing run off the UI thread; every view change is posted back
		// through runOnUiThread.
		new Thread() {
			public void run() {

				// Videos are fetched only when photos succeeded, so a photo failure leaves the
				// video vectors empty and the dialog appears just once.
				boolean result = parsingPhotos("Location", locationId);
				if (result) {
					result = parsingVideos("Location", locationId);
				}

				// result is false when the device is offline or when a parse threw. The dialog is
				// built on getParent() because this activity runs inside a parent activity.
				if (!result) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							final AlertDialog alertDialog = new AlertDialog.Builder(getParent()).create();
							alertDialog.setTitle("Unable to Sync.");
							alertDialog.setMessage("Unable to sync App and collect recent changes to the App");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();

						}
					});

				}

				// This runnable is posted even after a failure, so the loader is hidden either way
				// and the grid shows whatever was parsed, possibly nothing.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The tab chosen from the intent, not any later click, decides which grid
						// is filled here.
						if (type.equalsIgnoreCase("photos")) {

							showPhotosView();

						} else {
							showVideosView();
						}
						hideLoader();
					}
				});

			}
		}.start();

	}

	/**
	 * Prefers general photos and falls back to location photos. For example, with 0 general and 3
	 * location items, a LocationPhotosAdapter with 3 cells is set. With both empty, the photo
	 * section is hidden.
	 */
	private void showPhotosView() {
		llMediaVideos.setVisibility(View.GONE);
		if (vectGeneralMediaPhotos != null && vectGeneralMediaPhotos.size() > 0) {
			generalPhotosAdapter = new GeneralPhotosAdapter(vectGeneralMediaPhotos);
			gridGeneralPhotos.setAdapter(generalPhotosAdapter);
		} else if (vectLocationMediaPhoto != null && vectLocationMediaPhoto.size() > 0) {
			locationPhotosAdapter = new LocationPhotosAdapter(vectLocationMediaPhoto);
			gridGeneralPhotos.setAdapter(locationPhotosAdapter);
		} else {
			llMediaPhotos.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same preference order as showPhotosView but leaves the photo section's visibility
	 * alone.
	 */
	private void showVideosView() {

		if (vectGeneralMediaVideos != null && vectGeneralMediaVideos.size() > 0) {
			generalVideosAdapter = new GeneralVideosAdapter(vectGeneralMediaVideos);
			gridGeneralVideos.setAdapter(generalVideosAdapter);
		} else if (vectLocationMediaVideos != null && vectLocationMediaVideos.size() > 0) {
			locationVideosAdapter = new LocationVideosAdapter(vectLocationMediaVideos);
			gridGeneralVideos.setAdapter(locationVideosAdapter);
		} else {
			llMediaVideos.setVisibility(View.GONE);
		}

	}

	/**
	 * Sends "UserId=…&LocId=<id>&LastModDate=&catName=<catName>" to the parser under the name
	 * MediaPhotoLibraryByCat, and the handler collects two vectors. Returns true only when online
	 * and the parse threw nothing. When offline it returns false without touching the vectors.
	 */
	private boolean parsingPhotos(String catName, String locationId) {

		boolean result = false;
		if (isInternetOn()) {
			XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);
			String xmlString = "UserId=" + AppUrls.UserId_x + "&LocId=" + locationId + "&LastModDate=&catName="
					+ catName;

			try {
				XMLMediaPhotoLibrary xmlMediaPhotoLibrary = new XMLMediaPhotoLibrary();
				parser.parse("MediaPhotoLibraryByCat", xmlString, xmlMediaPhotoLibrary, this);
				// Vector.clone gives this activity its own vector instances; the media objects
				// inside are shared with the handler.
				vectGeneralMediaPhotos = (Vector<GeneralMedia>) xmlMediaPhotoLibrary.vectGeneralMedia.clone();
				vectLocationMediaPhoto = (Vector<LocationMedia>) xmlMediaPhotoLibrary.vectLocationMedia.clone();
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
	 * Works like parsingPhotos but uses the MediaVideoLibraryByCat request and the video handler,
	 * filling the two video vectors.
	 */
	private boolean parsingVideos(String catName, String locationId) {

		boolean result = false;
		if (isInternetOn()) {
			XMLParser parser = ParserManager.getParser(ParserManager.ParserType.ANDROID_SAX);
			String xmlString = "UserId=" + AppUrls.UserId_x + "&LocId=" + locationId + "&LastModDate=&catName="
					+ catName;

			try {
				XMLMediaVideoLibrary xmlMediaVideoLibrary = new XMLMediaVideoLibrary();
				parser.parse("MediaVideoLibraryByCat", xmlString, xmlMediaVideoLibrary, this);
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

	/** Mobile or Wi-Fi connected or connecting; a device without one of them has no info for it. */
	public final boolean isInternetOn() {
		return NetworkUtility.isInternetOn(this);
	}

	/**
	 * Draws general photos as grid cells. getItem returns the position itself rather than the
	 * media object, and cells passed back as convertView are reused.
	 */
	public class GeneralPhotosAdapter extends BaseAdapter {

		private Vector<GeneralMedia> vectGeneralMedia;

		public GeneralPhotosAdapter(Vector<GeneralMedia> vectGeneralMedia) {
			this.vectGeneralMedia = vectGeneralMedia;
		}

		public int getCount() {
			return vectGeneralMedia != null ? vectGeneralMedia.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			GeneralMedia gm = vectGeneralMedia.get(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			}

			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);

			if (gm.ThumbnailPath != null && !gm.ThumbnailPath.equalsIgnoreCase("")) {

				// The thumbnail address is uploadImagePath plus ThumbnailPath, fetched at 60×60
				// with the cell's progress bar shown while it loads.
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + gm.ThumbnailPath, imageview, eventgalleryProgressBar,
						60, 60);

			} else {
				// With no thumbnail, the spinner is hidden and a recycled cell's image is cleared.
				eventgalleryProgressBar.setVisibility(View.GONE);
				imageview.setImageDrawable(null);
			}

			// The position is stored as a string tag so the click handler can read it back. It is
			// rewritten on every bind, so a reused cell opens its current item.
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent(FindusMediaByLocation.this, HomeMediaLocationPhotos.class);
					// The whole list is copied into a static AppConstants field, and the intent
					// carries only the index and type "Gen". The child id here differs from the
					// one the location photo adapter uses.
					AppConstants.vectGeneralMedia = (Vector<GeneralMedia>) vectGeneralMedia.clone();
					intent.putExtra("selectedPos", pos);
					intent.putExtra("type", "Gen");
					((AnimatedActivity) getParent()).startChildActivity("HomeMediaLocationPhotos1", intent);

				}
			});

			return convertView;
		}

	}

	/**
	 * Works like GeneralPhotosAdapter for LocationMedia items, storing the list in
	 * AppConstants.vectLocationMedia and tagging the intent "Loc".
	 */
	public class LocationPhotosAdapter extends BaseAdapter {

		private Vector<LocationMedia> vectLocationMedia;

		public LocationPhotosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
		}

		public int getCount() {
			return vectLocationMedia != null ? vectLocationMedia.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LocationMedia lm = vectLocationMedia.get(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			}

			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);

			if (lm.ThumbnailPath != null && !lm.ThumbnailPath.equalsIgnoreCase("")) {

				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath + lm.ThumbnailPath, imageview, eventgalleryProgressBar,
						60, 60);

			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
				imageview.setImageDrawable(null);
			}

			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent(FindusMediaByLocation.this, HomeMediaLocationPhotos.class);
					AppConstants.vectLocationMedia = (Vector<LocationMedia>) vectLocationMedia.clone();
					intent.putExtra("selectedPos", pos);
					intent.putExtra("type", "Loc");

					((AnimatedActivity) getParent()).startChildActivity("HomeMediaLocationPhotos", intent);

				}
			});

			return convertView;
		}

	}

	/**
	 * Draws general videos. The empty vector created here is always replaced by the constructor
	 * argument.
	 */
	public class GeneralVideosAdapter extends BaseAdapter {

		private Vector<GeneralMedia> vectGenVidMedia = new Vector<GeneralMedia>();

		public GeneralVideosAdapter(Vector<GeneralMedia> vectGenVidMedia) {
			this.vectGenVidMedia = vectGenVidMedia;
		}

		public int getCount() {
			return vectGenVidMedia != null ? vectGenVidMedia.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			GeneralMedia gm = vectGenVidMedia.get(position);
			// A new cell is inflated on every call and convertView is ignored, so no image from an
			// earlier item can remain in the cell.
			convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);

			if (gm.ThumbnailPath != null && !gm.ThumbnailPath.equalsIgnoreCase("")) {

				// Unlike the photo adapters, ThumbnailPath is used as the full address without the
				// uploadImagePath prefix, and the progress bar is not passed.
				drawableManager.fetchDrawableOnThread(gm.ThumbnailPath, imageview, 60, 60);

			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}

			// The tag holds the item's MediaItemName rather than a position, and the clicked view
			// is passed to playYouTubeVideo.
			convertView.setTag(vectGenVidMedia.get(position).MediaItemName);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					playYouTubeVideo(v);

				}
			});

			return convertView;
		}

	}

	/**
	 * Draws location videos and reuses convertView, so the else branch clears any image left from
	 * an earlier item.
	 */
	public class LocationVideosAdapter extends BaseAdapter {

		private Vector<LocationMedia> vectLocationMedia;

		public LocationVideosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
		}

		public int getCount() {
			return vectLocationMedia != null ? vectLocationMedia.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LocationMedia lm = vectLocationMedia.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gridview_imagecell, null);
			}

			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView.findViewById(R.id.galleryprogressbar);

			if (lm.ThumbnailPath != null && !lm.ThumbnailPath.equalsIgnoreCase("")) {

				// As with general videos, the raw ThumbnailPath is fetched at 60×60 without the
				// upload prefix.
				drawableManager.fetchDrawableOnThread(lm.ThumbnailPath, imageview, 60, 60);

			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
				imageview.setImageDrawable(null);
			}

			convertView.setTag(vectLocationMedia.get(position).MediaItemName);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					playYouTubeVideo(v);

				}
			});

			return convertView;
		}
	}

}
