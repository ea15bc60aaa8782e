/*
 * An abstract Activity base that sets up the shared base_details layout, binds its title bar,
 * body, scroll area and footnote views into public fields, and only then calls the subclass hook
 * Initialize, so subclasses find every field already bound. The helpers read shared static state
 * from AppConstants (user info, custom colours, page info, device size). They load background
 * images through drawableManager, style the footnote, build HTML font strings, show loaders and
 * dialogs on the parent activity, launch video or call intents and download files. drawableManager
 * is not assigned here, so a subclass sets it before using the background methods. activityActive
 * follows onResume and onPause and decides whether key events reach the default handling.
 */
package com.ixratro.sofia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Base class for activities, sets up the common layout and helpers.
 */
public abstract class Base extends Activity {
	/* Layouts */
	public LinearLayout llBodymain, llMBody, llSocializer,llBody, llFootNote, llMiddle,
			llFaves, llAlerts;
	/**
	 * Set in onCreate after initialiseControls and before Initialize, so it is ready inside the
	 * subclass hook.
	 */
	public LayoutInflater inflater;
	public LinearLayout llInfTitle;
	/* Layouts arrangements */
	public RelativeLayout rlTitle, rlMediaTitle, rlCalTitle;
	public Button btnLeft, btnRight, btnMediaPhotos, btnMediaVideos, btnList,
			btnMonth, btnOffersShowAll;
	public TextView tvTitle, tvSubTitle,tvNewRegistration,tvChngeLocationtoUpdateMenu;
	public TextView tvHeader,tvSocializer;
	public LinearLayout llSv1, llSv2;
	
	/* Programatic Layouts arrangements */
	public ScrollView svMiddle;
	public ProgressDialog progressDialog;
	/**
	 * Set true in onResume and false in onPause; onKeyDown and onKeyUp pass events on only while
	 * it is true.
	 */
	boolean activityActive = true;
	/**
	 * Dereferenced by the background image methods and cleared in onDestroy only when non-null;
	 * this class never creates it.
	 */
	public DrawableManager drawableManager;
	/*
	 * Oveerride method to initialise layout and call abstract method of base
	 * class
	 * 
	 * @param savedInstanceState-Activity previous state bundle
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_details);
		// Binding the views must finish before Initialize runs, because subclasses use these
		// fields straight away.
		initialiseControls();
		inflater = getLayoutInflater();

		Initialize();

	}

	/* Initialize the layout */
	public void initialiseControls() {
		llBodymain = (LinearLayout) findViewById(R.id.llBodymain);
		svMiddle = (ScrollView) findViewById(R.id.svMiddle);
		llMBody = (LinearLayout) findViewById(R.id.llMBody);
		llBody = (LinearLayout) findViewById(R.id.llBody);
		llFootNote = (LinearLayout) findViewById(R.id.llFootNote);
		tvChngeLocationtoUpdateMenu = (TextView) findViewById(R.id.tvChngeLocationtoUpdateMenu);

		// Assign middle Layout
		llMiddle = (LinearLayout) findViewById(R.id.llMiddle);
		llFaves = (LinearLayout) findViewById(R.id.llFaves);
		// Initialise next,Previous and title
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		// A new, empty layout that is not added to any view hierarchy here.
		llInfTitle=new LinearLayout(this);
		btnLeft = (Button) rlTitle.findViewById(R.id.btnLeft);
		btnRight = (Button) rlTitle.findViewById(R.id.btnRight);
		tvTitle = (TextView) rlTitle.findViewById(R.id.tvTitle);
		tvSubTitle = (TextView) rlTitle.findViewById(R.id.tvSubTitle);
		
		
		// The media and calendar sub-bars and their buttons are looked up inside rlTitle, not the
		// whole window.
		rlMediaTitle = (RelativeLayout) rlTitle.findViewById(R.id.rlMediaTitle);
		btnMediaPhotos = (Button) rlMediaTitle.findViewById(R.id.btnMediaPhotos);
		btnMediaVideos = (Button) rlMediaTitle.findViewById(R.id.btnMediaVideos);
		
		
		rlCalTitle = (RelativeLayout)rlTitle.findViewById(R.id.rlCalTitle);
		btnList = (Button)rlCalTitle.findViewById(R.id.btnList);
		btnMonth = (Button)rlCalTitle.findViewById(R.id.btnMonth);
		
		//alert layout side
		llAlerts = (LinearLayout)rlTitle.findViewById(R.id.llAlerts);
		// display bussiness name

		if (AppConstants.objUserInfo != null
				&& !AppConstants.objUserInfo.BusinessName
						.equalsIgnoreCase("")) {

			// Reduce font size for longer business names
			if (AppConstants.objUserInfo.BusinessName.length() > 15
					&& AppConstants.objUserInfo.BusinessName
							.length() < 21) {
				// Names of 16 to 20 characters get size 12; for example, an 18-character name
				// takes this branch.
				tvTitle.setTextSize(12);
			} else if (AppConstants.objUserInfo.BusinessName.length() > 20) {
				// Names of 21 or more characters get size 11, while names of 15 or fewer keep the
				// layout's size.
				tvTitle.setTextSize(11);
			}

			// The title is set only when user info exists and the business name is non-empty;
			// otherwise the layout's text stays.
			tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		}
		// The subtitle shows the name stored for the currently selected location id.
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		// display location name
		// Assign Name to text View
		tvSubTitle.setText(locationBusinessLayer.selectLocationName(AppConstants.getSelectedLocationId()));
		llSv1 = (LinearLayout) findViewById(R.id.llSv1);
		llSv1.setVisibility(View.VISIBLE);

		svMiddle.setVerticalScrollBarEnabled(false);
		

		// Color.parseColor throws IllegalArgumentException for an unrecognised colour string, so
		// BGColor must be a valid colour.
		if (AppConstants.customCollection != null) {
			if (AppConstants.customCollection.BGColor != null) {
				llBodymain.setBackgroundColor(Color
						.parseColor(AppConstants.customCollection.BGColor));
				
			}
		}

	}

	/**
	 * abstract method used by particular activity for Initialise components and
	 * find layouts and other works
	 */
	public abstract void Initialize();



	/**
	 * this method used to get background images and apply to layout llBodymain
	 * or llBody
	 * 
	 * @param pageName
	 *            -pageName parameter
	 */
	public void getBackgroundImage(String pageName, int mode) {
		// If no page name matches below, the path stays empty and the request URL simply ends with
		// no image path.
		String getpath = "";
		
		// The "loyalty" page (any case) takes its image from the user info, which must then be
		// non-null.
		if (!pageName.equalsIgnoreCase("loyalty")) {

			// The first entry whose name matches, ignoring case, wins.
			for (int i = 0; i < AppConstants.vectPageInfo.size(); i++) {

				if (AppConstants.vectPageInfo.get(i).pageName
						.equalsIgnoreCase(pageName)) {

					getpath = AppConstants.vectPageInfo.get(i).imagePath;
					break;
				}
			}
		} else {
			getpath = AppConstants.objUserInfo.LoyaltyImage;

		}

		// Mode picks the target view and how much height is removed; any mode other than 0 to 3
		// loads nothing. Mode 1 on an 800-pixel-high screen requests 800 - (80 + 69) = 651.
		if (mode == 1) {
			// Screens wider than 320 ask the server for percent=100, narrower ones for percent=50;
			// a width of 480 gets 100.
			if (AppConstants.DEVICE_WIDTH > 320) {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=100&type=2";

				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));

			} else {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=50&type=2";
				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));
			}

		} else if (mode == 2) {
			
			// Mode 2 removes a larger band: on an 800-pixel-high screen 800 - (80 + 110) = 610.
			if (AppConstants.DEVICE_WIDTH > 320) {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=100&type=2";

				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+110));

			} else {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=50&type=2";
				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+110));
			}

		}else if (mode == 3) {
			

			// Mode 3 sizes like mode 1 but draws into llBody instead of llBodymain.
			if (AppConstants.DEVICE_WIDTH > 320) {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=100&type=2";

				drawableManager
						.fetchDrawableOnThreadView(uri, llBody,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));

			} else {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=50&type=2";
				drawableManager
						.fetchDrawableOnThreadView(uri, llBody,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));
			}

		} else if(mode==0) {
			// Mode 0 discards the page lookup above and uses the selected location's home image.
			LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
			// home image of the selected location
			getpath = locationBusinessLayer.selectLocationHomeImage(AppConstants.getSelectedLocationId());
			if (AppConstants.DEVICE_WIDTH > 320) {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=100&type=2";

				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));

			} else {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=50&type=2";
				// Unlike the other branches, the narrow-screen home image passes 0 for both width
				// and height.
				drawableManager
						.fetchDrawableOnThreadView(uri, llBodymain,
								0, 0);
			}

		}
	}

	/**
	 * Loads the selected location's home image into llBody with the same width-based percent and
	 * height as mode 3.
	 */
	public void getBackgroundHomeImage(String pageName) {
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		// home image of the selected location
		String getpath = locationBusinessLayer.selectLocationHomeImage(AppConstants.getSelectedLocationId());
			if (AppConstants.DEVICE_WIDTH > 320) {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=100&type=2";

				drawableManager
						.fetchDrawableOnThreadView(uri, llBody,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));

			} else {
				String uri = AppUrls.uploadImagePathCropp + getpath
						+ "&percent=50&type=2";
				drawableManager
						.fetchDrawableOnThreadView(uri, llBody,
								AppConstants.DEVICE_WIDTH,
								AppConstants.DEVICE_HEIGHT-((AppConstants.DEVICE_HEIGHT/10)+69));
			}

		
	}
	public String downloadFileAndSaveAtPath(String surl){
		// Asks the VM to collect garbage before the download; this is only a hint.
		System.gc();
		// The file name is the text after the last slash, so ".../img/a.png" gives "a.png"; a URL
		// with no slash uses the whole string.
		String fileName =surl.substring(surl.lastIndexOf("/")+1, surl.length());
		// Files are saved directly under the app's data directory, so a later download with the
		// same name overwrites the earlier one.
		String LocalFilePath ="/data/data/"+AppUrls.PACKAGE_NAME+"/"+ fileName;
		byte[] bytes = new byte[1024];
		
		DefaultHttpClient httpclient;
		FileOutputStream foStream;
		try {
			httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(surl);
			HttpResponse response = httpclient.execute(httpget);
			// An error status (404, 500, ...) brings an error page, not the file.
			if(response == null || response.getStatusLine().getStatusCode() != 200){
				return null;
			}
			
			InputStream strm =response.getEntity().getContent();
			foStream = new FileOutputStream(LocalFilePath);
			BufferedOutputStream writer = new BufferedOutputStream(foStream);
			int bytesread = 0;
			try {
				// Reads up to 1024 bytes per pass and writes and flushes each chunk; the loop
				// stops when read returns 0 or -1.
				while (true) {
				    bytesread = strm.read(bytes, 0,
				    bytes.length);
				    if (bytesread > 0) {
				        writer.write(bytes, 0,
				        bytesread);
				        writer.flush();
				    }
				    if (bytesread <= 0)
				        break;
				    }
				writer.close();
				foStream.close();
				strm.close();
				// The local path is returned only after the whole stream is copied; any exception
				// is swallowed and the method falls through to return null.
				return LocalFilePath;
				
			} // try
			catch (Exception e) {
			} // catch
		} catch (Exception e) {
			
		} // catch

		return null;
	}


	public void footnote(String text) {
		
		// When there is not exactly one location, the footnote text is shown in custom colours.
		// With a single location, the bar becomes a 26-pixel strip with the text hidden.
		// customCollection must be non-null in the first branch.
		if(AppConstants.vectLocationObject.size()!=1)
		{
			llFootNote.setVisibility(View.VISIBLE);
			tvChngeLocationtoUpdateMenu.setText(text);
			AppConstants.getFontStyle(tvChngeLocationtoUpdateMenu);
			tvChngeLocationtoUpdateMenu.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
			tvChngeLocationtoUpdateMenu.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
			llFootNote.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		}
		else
		{
			llFootNote.setVisibility(View.VISIBLE);
			llFootNote.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,26,0f));
			tvChngeLocationtoUpdateMenu.setVisibility(View.GONE);
		}
	
	}
	
	/**
	 * Shows and styles the footnote text regardless of how many locations exist.
	 */
	public void footnoteHome(String text) {
		llFootNote.setVisibility(View.VISIBLE);
			tvChngeLocationtoUpdateMenu.setText(text);
			AppConstants.getFontStyle(tvChngeLocationtoUpdateMenu);
			tvChngeLocationtoUpdateMenu.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
			tvChngeLocationtoUpdateMenu.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
			llFootNote.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		
	}
	
	/**
	 * get formated text with font color and size by passing the value
	 * 
	 * @param color
	 *            -divide bar color
	 * @param style
	 *            -text style bold etc
	 * @param itemText
	 *            -strings
	 * @return - formated strings
	 */
	public String getformatedListText(String color, String style, String itemText) {
		// Concatenates the arguments into FONT markup; ("#FF0000", "bold", "Hi") gives <FONT
		// size=0.75em color='#FF0000' style='bold'>Hi</FONT>.
		return ("<FONT size=0.75em color='" + color + "' style='" + style + "'>" + itemText + "</FONT>");
	}
	/**
	 * Produces exactly the same string as getformatedListText.
	 */
	public String getformatedTextString(String color, String style, String itemText) {
		return ("<FONT size=0.75em color='" + color + "' style='" + style + "'>" + itemText + "</FONT>");
	}
public String getformatedTextString1(String color, String style, String itemText) {
	// Same pattern, but wrapped in html tags and with size 1.7.
	return ("<htmL><FONT size=1.7 color='" + color + "' style='" + style + "'>" + itemText + "</FONT></html>");
}
	public String getformatedTextStringWithsize(String color, String style, String itemText) {
		// Wraps the font markup in a centred, bold html body at size 2.
		return ("<html><body style='text-align:center'><b><FONT size=2  color='" + color + "' style='" + style + "'>" + itemText + "</FONT><b></body></html>");
		
	}

	/**
	 * close keyboard event for Searchbox when button click happens
	 * 
	 * @param v
	 *            -view whose window token is used
	 */
	public void hideSoftKeyBoard(View v) {
		// Hides the soft keyboard for whichever window the given view belongs to.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

	/**
	 * show spinner
	 * 
	 * @param msg
	 *            is a loading message
	 */
	public void showLoader(final String msg) {

		// Posting through runOnUiThread lets background threads call this.
		runOnUiThread(new RunShowLoader(msg));
	}
	public void showLoader() {

		// Uses the loading_message string resource as the default text.
		runOnUiThread(new RunShowLoader(getResources().getString(R.string.loading_message)));
	}

	class RunShowLoader implements Runnable {
		private String strMsg = null;
		public RunShowLoader(String strMsg) {
			this.strMsg = strMsg;
		}
		public void run() {
			try {
				// The dialog is attached to the parent activity; if showing it throws,
				// progressDialog stays null and hideLoader does nothing. Each call replaces the
				// stored reference, so only the latest dialog can be hidden.
				progressDialog = ProgressDialog.show(getParent(), "", strMsg);

			} catch (Exception e1) {
				progressDialog = null;
			}
		}
	}

	public void hideLoader() {
		// Runs on the UI thread, dismisses only a dialog that is showing, then clears the
		// reference so the next showLoader starts fresh.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					// dismiss the progress bar
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// make null progess after dismis
					progressDialog = null;

				} // try
				catch (Exception e) {

				} // catch
			}
		});
	}

	/**
	 * This method used to alert message to user
	 * 
	 * @param mTitle
	 *            -Title for Alert
	 * @param mMessage
	 *            - Body of alert
	 */
	public void showDialogMessage(String mTitle, String mMessage) {
		// Built on the parent activity and not cancelable, so only the OK button closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setCancelable(false);
		builder.setTitle(mTitle);
		builder.setMessage(mMessage);

		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Play Video on Youtube
	 */
	public void playYouTubeVideo(View v) {
		// The flag is cleared before handing control to another app, as makePhoneCall also does.
		AppConstants.isDefaultHomeClickable = false;
		Intent videoClient = new Intent(Intent.ACTION_VIEW);
		try {
			// The view's tag must hold the video URL. If WatchActivity is not found,
			// PlayerActivity is tried, and a second ActivityNotFoundException is not caught.
			// Request code 1 is used for both.
			videoClient.setData(Uri.parse(v.getTag().toString()));
			videoClient.setClassName("com.google.android.youtube",
					"com.google.android.youtube.WatchActivity");
			startActivityForResult(videoClient, 1);
		} catch (ActivityNotFoundException anfe) {
			videoClient.setData(Uri.parse(v.getTag().toString()));
			videoClient.setClassName("com.google.android.youtube",
					"com.google.android.youtube.PlayerActivity");
			startActivityForResult(videoClient, 1);
		}
	}

	/**
	 * Make call over Number set on particular view object
	 */
	public void makePhoneCall(View v) {
		AppConstants.isDefaultHomeClickable = false;
		// The view's tag holds the number; a tag of 5551234 gives "tel:5551234".
		String url = "tel:" + v.getTag().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
		// ACTION_CALL dials at once rather than opening the dialer, and it needs the CALL_PHONE
		// permission.
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases whatever the drawable manager holds once the activity is destroyed.
		if(drawableManager!=null)
			drawableManager.clear();
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asks for a 32-bit RGBA window surface once the window is attached.
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	protected void onResume() {
	
		super.onResume();
		activityActive = true;

	}

	protected void onPause() {
		super.onPause();
		activityActive = false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-ups reach the default handling (back's onBackPressed) only while the activity is
		// resumed, as key-downs do.
		return (activityActive) ? super.onKeyUp(keyCode, event) : false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While paused, key-downs return false without reaching the default handling.
		return (activityActive) ? super.onKeyDown(keyCode, event) : false;
	}

}// base
