/*
 * Shows one list of media images in a swipeable full-screen gallery, with a toggleable panel
 * holding the current image's title and description. The intent extra "type" picks the source:
 * "Gen" uses AppConstants.vectGeneralMedia, "Fan" uses AppConstants.vectFanMedia and any other
 * value uses AppConstants.vectLocationMedia. getImageDetails repeats the same choice so the
 * captions match the images. Initialize builds the adapter for that list, selects the start
 * position from the "selectedPos" extra and registers this activity as the gallery's listener.
 * Each selectedViewPosition callback then refreshes the captions and collapses the info panel. The
 * three adapters differ only in element type and in the name field that forms the image URL.
 */
package com.ixratro.sofia;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.controls.FoodItemChangeListener;
import com.ixratro.sofia.controls.FriendlyGallery;
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;

import java.util.Vector;

public class HomeMediaLocationPhotos extends Base implements FoodItemChangeListener
{

	private LinearLayout llGallery;
	private FriendlyGallery gallery;
	private LinearLayout llMediaHeder;
	private LinearLayout llMediaFooter;
	private TextView tvImageTitle;
	private TextView tvItemDescription;
	/**
	 * The small info icon is visible exactly when the header and footer panels are hidden;
	 * showInfoPanel and hideInfoPanel keep the two states opposite.
	 */
	private LinearLayout llInfoIcon;

	private ImageView ivOpenInfoView;

	private ImageView ivCloseInfoView;

	/**
	 * Only one of the three adapters is created, chosen by type; the other two stay null.
	 */
	private ImageAdapter imageAdapter;

	private ImageAdapterFan imageAdapterFan;

	private ImageAdapterGen imageAdapterGen;

	/**
	 * The start index must be valid in the chosen vector, since getImageDetails reads that element
	 * directly.
	 */
	private int selectedPos;

	/**
	 * The extras must contain this value, because a null type would throw on the first
	 * equalsIgnoreCase.
	 */
	private String type;

	@Override
	public void Initialize()
	{
		drawableManager = new DrawableManager(this);
		// Black backdrop behind the gallery, set in place of the themed background other screens
		// load.
		llBodymain.setBackgroundColor(Color.parseColor("#000000"));

		// getExtras must be non-null here, so the launching intent has to carry both selectedPos
		// and type.
		selectedPos = getIntent().getExtras().getInt("selectedPos");
		type = getIntent().getExtras().getString("type");

		llBody = (LinearLayout) findViewById(R.id.llBody);
		llGallery = (LinearLayout) getLayoutInflater().inflate(R.layout.home_media_photos, null);

		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.edtbuttonn);
		btnLeft.setText("Back");
		btnLeft.setTextColor(Color.WHITE);
		// The title and subtitle are fixed strings whichever media type is shown.
		tvTitle.setText("Media");
		tvSubTitle.setText("Images");

		btnLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});

		llInfoIcon = (LinearLayout) llGallery.findViewById(R.id.llInfoIcon);
		llMediaHeder = (LinearLayout) llGallery.findViewById(R.id.llMediaHeder);
		tvImageTitle = (TextView) llGallery.findViewById(R.id.tvImageTitle);
		tvItemDescription = (TextView) llGallery.findViewById(R.id.tvItemDescription);
		ivOpenInfoView = (ImageView) llGallery.findViewById(R.id.ivOpenInfoView);
		llMediaFooter = (LinearLayout) llGallery.findViewById(R.id.llMediaFooter);
		ivCloseInfoView = (ImageView) llGallery.findViewById(R.id.ivCloseInfoView);

		ivOpenInfoView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showInfoPanel();
			}
		});

		ivCloseInfoView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideInfoPanel();
			}
		});

		btnRight.setVisibility(View.GONE);
		gallery = (FriendlyGallery) llGallery.findViewById(R.id.gallery);

		// Matching is case-insensitive, and any value other than "Gen" or "Fan" falls through to
		// location media.
		if (type.equalsIgnoreCase("Gen"))
		{
			imageAdapterGen = new ImageAdapterGen(AppConstants.vectGeneralMedia);
			gallery.setAdapter(imageAdapterGen);
		}
		else if (type.equalsIgnoreCase("Fan"))
		{
			imageAdapterFan = new ImageAdapterFan(AppConstants.vectFanMedia);
			gallery.setAdapter(imageAdapterFan);
		}
		else
		{
			imageAdapter = new ImageAdapter(AppConstants.vectLocationMedia);
			gallery.setAdapter(imageAdapter);
		}

		llBody.addView(llGallery);

		// Captions for the first image are filled directly here; later ones arrive through
		// selectedViewPosition once the listener is set.
		gallery.setSelection(selectedPos);
		getImageDetails(selectedPos);
		gallery.setListener(this);
	}

	/**
	 * The gallery calls this through FoodItemChangeListener with the newly shown position; closing
	 * the panel means each new image starts with only the info icon visible.
	 */
	public void selectedViewPosition(int position)
	{
		getImageDetails(position);
		hideInfoPanel();
	}

	private void getImageDetails(int position)
	{
		if (type.equalsIgnoreCase("Gen"))
		{
			tvImageTitle.setText(AppConstants.vectGeneralMedia.get(position).Name);

			// An empty description hides the text with INVISIBLE rather than GONE, so the view
			// keeps its space in the layout.
			if (!AppConstants.vectGeneralMedia.get(position).Description.equalsIgnoreCase(""))
			{
				tvItemDescription.setText(AppConstants.vectGeneralMedia.get(position).Description);
				tvItemDescription.setVisibility(View.VISIBLE);
			}
			else
				tvItemDescription.setVisibility(View.INVISIBLE);
		}
		else if (type.equalsIgnoreCase("Fan"))
		{
			tvImageTitle.setText(AppConstants.vectFanMedia.get(position).FanName);

			if (!AppConstants.vectFanMedia.get(position).Description.equalsIgnoreCase(""))
			{
				tvItemDescription.setText(AppConstants.vectFanMedia.get(position).Description);
				tvItemDescription.setVisibility(View.VISIBLE);
			}
			else
				tvItemDescription.setVisibility(View.INVISIBLE);
		}
		else
		{
			tvImageTitle.setText(AppConstants.vectLocationMedia.get(position).LocItemName);

			if (!AppConstants.vectLocationMedia.get(position).Description.equalsIgnoreCase(""))
			{
				tvItemDescription.setText(AppConstants.vectLocationMedia.get(position).Description);
				tvItemDescription.setVisibility(View.VISIBLE);
			}
			else
				tvItemDescription.setVisibility(View.INVISIBLE);
		}
	}

	private void showInfoPanel()
	{
		llInfoIcon.setVisibility(View.GONE);
		llMediaHeder.setVisibility(View.VISIBLE);
		llMediaFooter.setVisibility(View.VISIBLE);
	}

	private void hideInfoPanel()
	{
		llInfoIcon.setVisibility(View.VISIBLE);
		llMediaHeder.setVisibility(View.GONE);
		llMediaFooter.setVisibility(View.GONE);
	}

	public class ImageAdapter extends BaseAdapter
	{
		/**
		 * The constructor argument replaces the initial empty Vector, and a null argument gives a
		 * count of 0.
		 */
		Vector<LocationMedia> vecLocMedia = new Vector<LocationMedia>();

		public ImageAdapter(Vector<LocationMedia> vectLoc)
		{
			vecLocMedia = vectLoc;
		}

		public int getCount()
		{
			return vecLocMedia != null ? vecLocMedia.size() : 0;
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
			// A fresh cell is inflated on every call and convertView is ignored, so each item gets
			// its own ImageView for the fetch started below.
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.galleryview, null);
			ImageView imageview = (ImageView) itemView.findViewById(R.id.imageview);
			ProgressBar eventgalleryProgressBar = (ProgressBar) itemView.findViewById(R.id.galleryprogressbar);

			// An empty name skips the download and hides the spinner, leaving a blank cell.
			if (!vecLocMedia.get(position).MediaItemName.equalsIgnoreCase(""))
			{
				// Screens wider than 480 pixels load the uncropped image from uploadImagePath; at
				// 480 and narrower uploadImagePathCropp is asked for a screen-sized copy, so a
				// 480x800 device appends "&w=480&h=800&type=4" to the item name.
				if (AppConstants.DEVICE_WIDTH > 480)
					drawableManager.fetchDrawableOnThreadTuch(AppUrls.uploadImagePath + vecLocMedia.get(position).MediaItemName, imageview, 0, 0);
				else if (AppConstants.DEVICE_WIDTH == 480)
					drawableManager.fetchDrawableOnThreadTuch(
							AppUrls.uploadImagePathCropp + vecLocMedia.get(position).MediaItemName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT + "&type=4", imageview, 0, 0);
				else
					drawableManager.fetchDrawableOnThreadTuch(
							AppUrls.uploadImagePathCropp + vecLocMedia.get(position).MediaItemName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT + "&type=4", imageview, 0, 0);
			}
			else
				eventgalleryProgressBar.setVisibility(View.GONE);

			return itemView;
		}
	}

	public class ImageAdapterFan extends BaseAdapter
	{
		/**
		 * Backing list for fan images; a null list gives a count of 0.
		 */
		Vector<FansMedia> vecFansMedia = new Vector<FansMedia>();

		public ImageAdapterFan(Vector<FansMedia> vectFan)
		{
			vecFansMedia = vectFan;
		}

		public int getCount()
		{
			return vecFansMedia != null ? vecFansMedia.size() : 0;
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
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.galleryview, null);
			ImageView imageview = (ImageView) itemView.findViewById(R.id.imageview);
			ProgressBar eventgalleryProgressBar = (ProgressBar) itemView.findViewById(R.id.galleryprogressbar);

			// Same URL rules as ImageAdapter, built from FanImgName: uncropped image above 480
			// pixels wide, screen-sized cropped copy otherwise.
			if (!vecFansMedia.get(position).FanImgName.equalsIgnoreCase(""))
			{
				if (AppConstants.DEVICE_WIDTH > 480)
					drawableManager.fetchDrawableOnThreadTuch(AppUrls.uploadImagePath + vecFansMedia.get(position).FanImgName, imageview, 0, 0);
				else if (AppConstants.DEVICE_WIDTH == 480)
					drawableManager.fetchDrawableOnThreadTuch(
							AppUrls.uploadImagePathCropp + vecFansMedia.get(position).FanImgName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT + "&type=4", imageview, 0, 0);
				else
					drawableManager.fetchDrawableOnThreadTuch(
							AppUrls.uploadImagePathCropp + vecFansMedia.get(position).FanImgName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT + "&type=4", imageview, 0, 0);
			}
			else
				eventgalleryProgressBar.setVisibility(View.GONE);

			return itemView;
		}
	}

	public class ImageAdapterGen extends BaseAdapter
	{
		/**
		 * Backing list for general media images; a null list gives a count of 0.
		 */
		Vector<GeneralMedia> vecGeneralMedia = new Vector<GeneralMedia>();

		public ImageAdapterGen(Vector<GeneralMedia> vectGen)
		{
			vecGeneralMedia = vectGen;
		}

		public int getCount()
		{
			return vecGeneralMedia != null ? vecGeneralMedia.size() : 0;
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
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.galleryview, null);
			ImageView imageview = (ImageView) itemView.findViewById(R.id.imageview);
			ProgressBar eventgalleryProgressBar = (ProgressBar) itemView.findViewById(R.id.galleryprogressbar);

			if (!vecGeneralMedia.get(position).MediaItemName.equalsIgnoreCase(""))
			{
				// Above 480 pixels wide the uncropped image is loaded; at 480 and narrower the
				// cropped variant gets the device width and height, as in ImageAdapter.
				if (AppConstants.DEVICE_WIDTH > 480)
					drawableManager.fetchDrawableOnThreadTuch(AppUrls.uploadImagePath + vecGeneralMedia.get(position).MediaItemName, imageview, 0, 0);
				else if (AppConstants.DEVICE_WIDTH == 480)
					drawableManager.fetchDrawableOnThreadTuch(AppUrls.uploadImagePathCropp + vecGeneralMedia.get(position).MediaItemName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT
							+ "&type=4", imageview, 0, 0);
				else
					drawableManager.fetchDrawableOnThreadTuch(AppUrls.uploadImagePathCropp + vecGeneralMedia.get(position).MediaItemName + "&w=" + AppConstants.DEVICE_WIDTH + "&h=" + AppConstants.DEVICE_HEIGHT
							+ "&type=4", imageview, 0, 0);
			}
			else
				eventgalleryProgressBar.setVisibility(View.GONE);

			return itemView;
		}
	}
}
