/*
 * Builds a media gallery screen that downloads photo and video lists on a background thread and
 * then fills six thumbnail grids, split across a photos panel and a videos panel that two buttons
 * toggle. Initialize inflates and styles the layout, wires the buttons and starts the thread. That
 * thread runs parsingPhotos and then parsingVideos, and only if the network check and both parses
 * succeed does it post showlistPhotos and showlistVideo to the UI thread. Otherwise it shows a
 * dialog that closes the screen through the parent AnimatedActivity. Photo cells open
 * HomeMediaLocationPhotos with a copy of their list in an AppConstants static field, and video
 * cells hand themselves, tagged, to playYouTubeVideo.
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
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.FoodItemMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;
import com.ixratro.sofia.utilities.xmlparsers.ParserManager;
import com.ixratro.sofia.utilities.xmlparsers.XMLParser;

import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;

public class HomeMedia extends Base {

	private LinearLayout llMediaLibView;
	/**
	 * These six public vectors are written by the parse methods on the worker thread and read on
	 * the UI thread once parsing is done. They start empty, so a grid built before parsing shows
	 * no cells instead of failing.
	 */
	public Vector<GeneralMedia> vectGeneralMediaPhoto = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaPhoto = new Vector<LocationMedia>();
	public Vector<FansMedia> vectFansMediaPhotos = new Vector<FansMedia>();
	public Vector<GeneralMedia> vectGeneralMediaVideos = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMediaVideos = new Vector<LocationMedia>();
	public Vector<FoodItemMedia> vectFoodItemMediaVideos = new Vector<FoodItemMedia>();
	private LinearLayout llMediaPhotos;
	private LinearLayout llMediaVideos;
	private GridView gridGeneralPhotos;
	private GridView gridLocationPhotos;
	private GridView gridFanPhotos;
	private GridView gridLocationVideos;
	private GridView gridMenuItemVideos;
	private GridView gridGeneralVideos;
	private GeneralPhotosAdapter generalPhotosAdapter;
	private LocationPhotosAdapter locationPhotosAdapter;
	private FanPhotosAdapter fanPhotosAdapter;
	private LocationVideosAdapter locationVideosAdapter;
	private MenuItemVideosAdapter menuItemVideosAdapter;
	private GeneralVideosAdapter generalVideosAdapter;
	private LinearLayout llGen;
	private LinearLayout llLoc;
	private LinearLayout llFan;
	private LinearLayout llMen;
	private LinearLayout llLocVid;
	private LinearLayout llGenVid;
	private TextView tvGen;
	private TextView tvLoc;
	private TextView tvFan;
	private TextView tvMen;
	private TextView tvLocVid;
	private TextView tvGenVid;

	@Override
	public void Initialize() {
		// The adapters' getView methods all use this drawableManager to load thumbnails, so it
		// must exist before any adapter is attached.
		drawableManager = new DrawableManager(this);
		getBackgroundImage("Media", 1);
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);
		// Both branches of the worker thread call hideLoader, so the loader clears whether loading
		// succeeds or fails.
		showLoader();
		tvSubTitle.setText("Media Gallery");
		btnRight.setVisibility(View.GONE);

		// The Home button closes this screen through the parent instead of calling finish. This
		// assumes getParent() is an AnimatedActivity, as onBackPressed and the failure dialog also
		// do.
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		rlMediaTitle.setVisibility(View.VISIBLE);
		llMediaLibView = (LinearLayout) inflater.inflate(
				R.layout.home_medialib, null);
		// The media library layout fills llBody in both directions. Every findViewById below
		// searches this inflated view, so it must be added first.
		llBody.addView(llMediaLibView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Media Photos
		llMediaPhotos = (LinearLayout) llMediaLibView
				.findViewById(R.id.llMediaPhotos);
		gridGeneralPhotos = (GridView) llMediaLibView
				.findViewById(R.id.gridGeneralPhotos);
		gridLocationPhotos = (GridView) llMediaLibView
				.findViewById(R.id.gridLocationPhotos);
		gridFanPhotos = (GridView) llMediaLibView
				.findViewById(R.id.gridFanPhotos);
		llGen = (LinearLayout) llMediaLibView.findViewById(R.id.llGen);
		llLoc = (LinearLayout) llMediaLibView.findViewById(R.id.llLoc);
		llFan = (LinearLayout) llMediaLibView.findViewById(R.id.llFan);
		llMen = (LinearLayout) llMediaLibView.findViewById(R.id.llMen);
		llLocVid = (LinearLayout) llMediaLibView.findViewById(R.id.llLocVid);
		llGenVid = (LinearLayout) llMediaLibView.findViewById(R.id.llGenVid);
		tvGen = (TextView) llMediaLibView.findViewById(R.id.tvGen);
		tvLoc = (TextView) llMediaLibView.findViewById(R.id.tvLoc);
		tvFan = (TextView) llMediaLibView.findViewById(R.id.tvFan);
		tvMen = (TextView) llMediaLibView.findViewById(R.id.tvMen);
		tvLocVid = (TextView) llMediaLibView.findViewById(R.id.tvLocVid);
		tvGenVid = (TextView) llMediaLibView.findViewById(R.id.tvGenVid);
		// All six section headers take their text colour from DivideBarText. Color.parseColor
		// throws IllegalArgumentException on a string it cannot read, and that would stop
		// Initialize partway through.
		tvGen.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		tvLoc.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		tvFan.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		tvMen.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		tvLocVid.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));
		tvGenVid.setTextColor(Color
				.parseColor(AppConstants.customCollection.DivideBarText));

		tvGen.setText("General Photos");
		tvLoc.setText("Location Photos");
		tvFan.setText("Fan Photos");
		tvMen.setText("Menu Item Videos");
		tvLocVid.setText("Location Videos");
		tvGenVid.setText("General Videos");

		tvGen.setTypeface(null, Typeface.ITALIC);
		tvLoc.setTypeface(null, Typeface.ITALIC);
		tvFan.setTypeface(null, Typeface.ITALIC);
		tvMen.setTypeface(null, Typeface.ITALIC);
		tvLocVid.setTypeface(null, Typeface.ITALIC);
		tvGenVid.setTypeface(null, Typeface.ITALIC);

		// The header strips behind each title get the LargeDivide colour. The same parseColor rule
		// applies here.
		llGen.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		llLoc.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		llFan.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		llMen.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		llLocVid.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		llGenVid.setBackgroundColor(Color
				.parseColor(AppConstants.customCollection.LargeDivide));
		// Media Videos
		llMediaVideos = (LinearLayout) llMediaLibView
				.findViewById(R.id.llMediaVideos);
		gridLocationVideos = (GridView) llMediaLibView
				.findViewById(R.id.gridLocationVideos);
		gridMenuItemVideos = (GridView) llMediaLibView
				.findViewById(R.id.gridMenuItemVideos);
		gridGeneralVideos = (GridView) llMediaLibView
				.findViewById(R.id.gridGeneralVideos);

		// The Photos button shows the photo panel, hides the video panel, and swaps both button
		// drawables to mark which panel is active.
		btnMediaPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llMediaPhotos.setVisibility(View.VISIBLE);
				llMediaVideos.setVisibility(View.GONE);
				btnMediaPhotos.setBackgroundResource(R.drawable.photo2);
				btnMediaVideos.setBackgroundResource(R.drawable.videos1);
			}

		});

		// This listener is the mirror of the Photos button: it shows videos, hides photos, and
		// sets the opposite pair of drawables.
		btnMediaVideos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llMediaPhotos.setVisibility(View.GONE);
				llMediaVideos.setVisibility(View.VISIBLE);
				btnMediaPhotos.setBackgroundResource(R.drawable.photo1);
				btnMediaVideos.setBackgroundResource(R.drawable.videos2);
			}
		});

		// Network access and XML parsing run off the main thread. The && chain short-circuits:
		// offline means nothing is parsed, and a failed photo parse skips the video parse. The
		// vector fields are assigned on this thread before runOnUiThread posts the Runnable, and
		// the showlist methods read them inside that Runnable.
		new Thread() {
			public void run() {
				if (NetworkUtility.isInternetOn(HomeMedia.this)
						&& parsingPhotos() && parsingVideos()) {
					runOnUiThread(new Runnable() {
						public void run() {
							// On success the photos panel is the one shown first. The photo
							// adapters are attached before the video adapters, and the loader is
							// hidden only after both sets are attached.
							llMediaPhotos.setVisibility(View.VISIBLE);
							llMediaVideos.setVisibility(View.GONE);
							showlistPhotos();
							showlistVideo();
							hideLoader();
						}
					});
				} else {
					// This branch runs when the device is offline or either parse returned false.
					// The dialog does not say which of these happened.
					runOnUiThread(new Runnable() {
						public void run() {
							hideLoader();
							// The dialog is built with the parent activity as its context, not
							// with this child activity.
							final AlertDialog alertDialog = new AlertDialog.Builder(
									getParent()).create();
							alertDialog.setTitle(getResources().getString(
									R.string.unable_to_sync));
							alertDialog
									.setMessage(getResources()
											.getString(
													R.string.unable_to_sync_and_collect_recent_changes));
							alertDialog.setButton(getResources().getString(
									R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Pressing OK dismisses the dialog and then asks the
											// parent to finish this child, so the empty gallery is
											// left behind.
											alertDialog.dismiss();
											((AnimatedActivity) getParent())
													.finishChildActivity(null);
										}
									});
							alertDialog.show();
						}
					});
				}
			}
		}.start();
	}

	private void photosView() {

	}

	/**
	 * Adapters wrap whichever vector objects the fields hold at this moment, so this must run
	 * after parsing. Assigning a new vector to a field later would not reach an adapter already
	 * built. An empty list still gets its adapter, but its header strip and grid are set to GONE.
	 */
	private void showlistPhotos() {

		generalPhotosAdapter = new GeneralPhotosAdapter(vectGeneralMediaPhoto);
		locationPhotosAdapter = new LocationPhotosAdapter(
				vectLocationMediaPhoto);
		fanPhotosAdapter = new FanPhotosAdapter(vectFansMediaPhotos);

		gridGeneralPhotos.setAdapter(generalPhotosAdapter);
		if (vectGeneralMediaPhoto.size() == 0) {
			llGen.setVisibility(View.GONE);
			gridGeneralPhotos.setVisibility(View.GONE);
		}

		gridLocationPhotos.setAdapter(locationPhotosAdapter);
		// Location photos are also hidden when IsLocationPhoto equals "false", ignoring case. For
		// example, "FALSE" hides the section and "no" does not. The call needs objUserInfo and
		// IsLocationPhoto to be non-null.
		if (vectLocationMediaPhoto.size() == 0
				|| AppConstants.objUserInfo.IsLocationPhoto
						.equalsIgnoreCase("false")) {
			llLoc.setVisibility(View.GONE);
			gridLocationPhotos.setVisibility(View.GONE);
		}

		gridFanPhotos.setAdapter(fanPhotosAdapter);
		if (vectFansMediaPhotos.size() == 0) {
			llFan.setVisibility(View.GONE);
			gridFanPhotos.setVisibility(View.GONE);
		}
	}

	/**
	 * This follows the same pattern as showlistPhotos for the three video grids. The
	 * location-videos section is gated by the same IsLocationPhoto flag as location photos.
	 */
	private void showlistVideo() {

		locationVideosAdapter = new LocationVideosAdapter(
				vectLocationMediaVideos);
		menuItemVideosAdapter = new MenuItemVideosAdapter(
				vectFoodItemMediaVideos);
		generalVideosAdapter = new GeneralVideosAdapter(vectGeneralMediaVideos);

		gridGeneralVideos.setAdapter(generalVideosAdapter);
		if (vectGeneralMediaVideos.size() == 0) {
			llGenVid.setVisibility(View.GONE);
			gridGeneralVideos.setVisibility(View.GONE);
		}

		gridLocationVideos.setAdapter(locationVideosAdapter);
		if (vectLocationMediaVideos.size() == 0
				|| AppConstants.objUserInfo.IsLocationPhoto
						.equalsIgnoreCase("false")) {
			llLocVid.setVisibility(View.GONE);
			gridLocationVideos.setVisibility(View.GONE);
		}

		gridMenuItemVideos.setAdapter(menuItemVideosAdapter);
		if (vectFoodItemMediaVideos.size() == 0) {
			llMen.setVisibility(View.GONE);
			gridMenuItemVideos.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the request string "UserId=" + AppUrls.UserId_x + "&LocId=&LastModDate=", with both
	 * trailing parameters empty. For a user id of 42 the string is
	 * "UserId=42&LocId=&LastModDate=". It then runs the SAX parser for "MediaPhotoLibrary" with
	 * this activity as context and collects three lists from the handler. It returns false on any
	 * Exception or FactoryConfigurationError. If parse throws, the fields keep their earlier
	 * vectors.
	 */
	private boolean parsingPhotos() {
		XMLParser parser = ParserManager
				.getParser(ParserManager.ParserType.ANDROID_SAX);
		String xml = "UserId=" + AppUrls.UserId_x + "&LocId" + "="
				+ "&LastModDate" + "=";
		try {
			XMLMediaPhotoLibrary xmlMediaPhotoLibrary = new XMLMediaPhotoLibrary();
			parser.parse("MediaPhotoLibrary", xml, xmlMediaPhotoLibrary,
					HomeMedia.this);
			// Cloning gives the activity its own Vector objects, separate from the handler's.
			// Vector.clone is shallow, so the media objects themselves are shared between the two.
			vectGeneralMediaPhoto = (Vector<GeneralMedia>) xmlMediaPhotoLibrary.vectGeneralMedia
					.clone();
			vectLocationMediaPhoto = (Vector<LocationMedia>) xmlMediaPhotoLibrary.vectLocationMedia
					.clone();
			vectFansMediaPhotos = (Vector<FansMedia>) xmlMediaPhotoLibrary.vectFansMedia
					.clone();
			return true;

		} catch (FactoryConfigurationError factoryConfigurationError) {
			factoryConfigurationError.printStackTrace();
			return false;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
	}

	private boolean parsingVideos() {
		XMLParser parser = ParserManager
				.getParser(ParserManager.ParserType.ANDROID_SAX);
		String xml = "UserId=" + AppUrls.UserId_x + "&LocId" + "="
				+ "&LastModDate" + "=";
		try {
			XMLMediaVideoLibrary xmlMediaVideoLibrary = new XMLMediaVideoLibrary();
			parser.parse("MediaVideoLibrary", xml, xmlMediaVideoLibrary,
					HomeMedia.this);

			// Unlike the photo lists, the video vectors are taken without cloning, so these fields
			// and the parser handler refer to the same Vector objects.
			vectFoodItemMediaVideos = xmlMediaVideoLibrary.vectFoodItemMedia;
			vectGeneralMediaVideos = xmlMediaVideoLibrary.vectGeneralMedia;
			vectLocationMediaVideos = xmlMediaVideoLibrary.vectLocationMedia;

			return true;

		} catch (FactoryConfigurationError factoryConfigurationError) {
			factoryConfigurationError.printStackTrace();
			return false;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
	}

	/**
	 * Back is routed to the parent's finishChildActivity instead of the default behaviour, so it
	 * closes this screen the same way the Home button does.
	 */
	@Override
	public void onBackPressed() {
		((AnimatedActivity) getParent()).finishChildActivity(null);
		return;
	}

	/**
	 * Shows general photos as thumbnails. Clicking one opens HomeMediaLocationPhotos at that
	 * index. The adapter keeps the vector reference it was given, and getCount returns 0 for a
	 * null vector.
	 */
	public class GeneralPhotosAdapter extends BaseAdapter {

		private Vector<GeneralMedia> vectGeneralMedia;

		public GeneralPhotosAdapter(Vector<GeneralMedia> vectGeneralMedia) {
			this.vectGeneralMedia = vectGeneralMedia;
		}

		@Override
		public int getCount() {
			return vectGeneralMedia != null ? vectGeneralMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the boxed position rather than a GeneralMedia, so code calling
			// getItem gets back an index only.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is read before any view work, so a position at or beyond the vector's size
			// throws ArrayIndexOutOfBoundsException from Vector.get.
			final GeneralMedia gm = vectGeneralMedia.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);
			// A recycled cell drops the image it showed before. Thumbnails are loaded relative to
			// uploadImagePath under the spinner. With no thumbnail nothing is fetched and only the
			// spinner is hidden.
			imageview.setImageDrawable(null);
			if (gm.ThumbnailPath != null
					&& !gm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(
						AppUrls.uploadImagePath + gm.ThumbnailPath, imageview,
						eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			// The position is stored as a string tag and parsed back in the click handler. For
			// example, row 3 is stored as "3" and read back as 3. Because getView sets the tag
			// again each time, a recycled cell always carries its current row.
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intMedia = new Intent(HomeMedia.this,
							HomeMediaLocationPhotos.class);
					// The intent carries only the index and type "Gen". The list itself reaches
					// HomeMediaLocationPhotos as a clone placed in AppConstants.vectGeneralMedia.
					// This adapter starts the child under the id "HomeMediaLocationPhotos1", while
					// the location and fan adapters use "HomeMediaLocationPhotos".
					AppConstants.vectGeneralMedia = (Vector<GeneralMedia>) vectGeneralMedia
							.clone();
					intMedia.putExtra("selectedPos", pos);
					intMedia.putExtra("type", "Gen");
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeMediaLocationPhotos1", intMedia);
				}
			});
			return convertView;
		}
	}

	/**
	 * Works like GeneralPhotosAdapter but for location photos. On click it copies its list into
	 * AppConstants.vectLocationMedia and sends type "Loc".
	 */
	public class LocationPhotosAdapter extends BaseAdapter {

		private Vector<LocationMedia> vectLocationMedia;

		public LocationPhotosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			final LocationMedia lm = vectLocationMedia.get(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);
			imageview.setImageDrawable(null);
			// Null and empty ThumbnailPath values are treated alike: nothing is fetched and the
			// spinner is hidden. Otherwise the path is loaded relative to uploadImagePath.
			if (lm.ThumbnailPath != null
					&& !lm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(
						AppUrls.uploadImagePath + lm.ThumbnailPath, imageview,
						eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			// The row index is kept as a string tag and turned back into an int by
			// Integer.parseInt when the cell is clicked.
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());

					Intent intMedia = new Intent(HomeMedia.this,
							HomeMediaLocationPhotos.class);
					AppConstants.vectLocationMedia = (Vector<LocationMedia>) vectLocationMedia
							.clone();
					intMedia.putExtra("selectedPos", pos);
					intMedia.putExtra("type", "Loc");
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeMediaLocationPhotos", intMedia);
				}
			});
			return convertView;
		}
	}

	/**
	 * Works like GeneralPhotosAdapter but for fan photos. On click it copies its list into
	 * AppConstants.vectFanMedia and sends type "Fan".
	 */
	public class FanPhotosAdapter extends BaseAdapter {

		private Vector<FansMedia> vectFansMedia;

		public FanPhotosAdapter(Vector<FansMedia> vectFansMedia) {
			this.vectFansMedia = vectFansMedia;
		}

		@Override
		public int getCount() {
			return vectFansMedia != null ? vectFansMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final FansMedia fm = vectFansMedia.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);

			// The old drawable is cleared before a new fetch starts, so a reused cell shows
			// nothing rather than another row's image while the new one loads.
			imageview.setImageDrawable(null);
			if (fm.ThumbnailPath != null
					&& !fm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(AppUrls.uploadImagePath
						+ fm.ThumbnailPath, imageview, eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			convertView.setTag("" + position);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					int pos = Integer.parseInt(v.getTag().toString());
					Intent intMedia = new Intent(HomeMedia.this,
							HomeMediaLocationPhotos.class);
					AppConstants.vectFanMedia = (Vector<FansMedia>) vectFansMedia
							.clone();
					intMedia.putExtra("selectedPos", pos);
					intMedia.putExtra("type", "Fan");
					((AnimatedActivity) getParent()).startChildActivity(
							"HomeMediaLocationPhotos", intMedia);
				}
			});
			return convertView;
		}
	}

	/**
	 * Shows location videos. Unlike the photo adapters, ThumbnailPath is passed to the loader
	 * unchanged, with no uploadImagePath prefix. A click hands the cell view to playYouTubeVideo
	 * instead of opening the photo viewer.
	 */
	public class LocationVideosAdapter extends BaseAdapter {

		private Vector<LocationMedia> vectLocationMedia;

		public LocationVideosAdapter(Vector<LocationMedia> vectLocationMedia) {
			this.vectLocationMedia = vectLocationMedia;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			final LocationMedia lm = vectLocationMedia.get(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);

			imageview.setImageDrawable(null);
			if (lm.ThumbnailPath != null
					&& !lm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				// The thumbnail path is used exactly as it was parsed. Prepending uploadImagePath
				// here would change which address gets fetched.
				drawableManager.fetchDrawableOnThreadWithProg(lm.ThumbnailPath,
						imageview, eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			// The tag holds MediaItemName instead of a row index. The view passed to
			// playYouTubeVideo carries this string as the only clue to which video was chosen.
			convertView.setTag(lm.MediaItemName);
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
	 * Shows general videos with the same cell handling as LocationVideosAdapter: the raw thumbnail
	 * path is fetched, MediaItemName goes in the tag, and a click passes the view to
	 * playYouTubeVideo.
	 */
	public class GeneralVideosAdapter extends BaseAdapter {

		private Vector<GeneralMedia> vectGenVidMedia;

		public GeneralVideosAdapter(Vector<GeneralMedia> vectGenVidMedia) {
			this.vectGenVidMedia = vectGenVidMedia;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			// Elements come from vectGenVidMedia, which is the same Vector object the video parser
			// filled, because parsingVideos does not clone it.
			final GeneralMedia gm = vectGenVidMedia.get(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}
			ImageView imageview = (ImageView) convertView.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);

			imageview.setImageDrawable(null);
			if (gm.ThumbnailPath != null
					&& !gm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(gm.ThumbnailPath,
						imageview, eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			// Because playYouTubeVideo receives the clicked view, a change to what is stored in
			// this tag changes what the handler receives.
			convertView.setTag(gm.MediaItemName);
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
	 * Shows menu item videos. Thumbnails load from the raw ThumbnailPath, and a click passes the
	 * view to playYouTubeVideo.
	 */
	public class MenuItemVideosAdapter extends BaseAdapter {

		private Vector<FoodItemMedia> vectFoodItemMedia;

		public MenuItemVideosAdapter(Vector<FoodItemMedia> vectFoodItemMedia) {
			this.vectFoodItemMedia = vectFoodItemMedia;
		}

		@Override
		public int getCount() {
			return vectFoodItemMedia != null ? vectFoodItemMedia.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final FoodItemMedia fm = vectFoodItemMedia.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.gridview_imagecell, null);
			}

			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.ivGridImage);
			ProgressBar eventgalleryProgressBar = (ProgressBar) convertView
					.findViewById(R.id.galleryprogressbar);

			imageview.setImageDrawable(null);
			// As in the other adapters, a null or empty ThumbnailPath skips the fetch and hides
			// the spinner, leaving the cell blank.
			if (fm.ThumbnailPath != null
					&& !fm.ThumbnailPath.equalsIgnoreCase("")) {
				eventgalleryProgressBar.setVisibility(View.VISIBLE);
				drawableManager.fetchDrawableOnThreadWithProg(fm.ThumbnailPath,
						imageview, eventgalleryProgressBar, 60, 60);
			} else {
				eventgalleryProgressBar.setVisibility(View.GONE);
			}
			// This adapter tags the cell with VideoPath, while the other two video adapters use
			// MediaItemName, so the tag playYouTubeVideo receives depends on which grid the click
			// came from.
			convertView.setTag(fm.VideoPath);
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
