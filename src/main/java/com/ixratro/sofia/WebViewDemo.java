package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixratro.sofia.common.AppConstants;

public class WebViewDemo extends Base {
	private WebView webView;
	/**
	 * Starts empty so that a branch whose guarded extra read throws keeps "", and the empty check
	 * before loading then skips loadUrl.
	 */
	private String url = "";
	/**
	 * Selects which branch of Initialize configures the screen; every comparison ignores case, so
	 * "weblink" and "WebLink" pick the same branch.
	 */
	private String ActivityName = "";
	private LinearLayout llWebPage;

	private LinearLayout llweb;
	/**
	 * from starts empty but ItemName starts null; from decides which header buttons the WebLink
	 * case shows.
	 */
	private String ItemName, from = "";

	@Override
	public void Initialize() {
		// A missing extras bundle or a missing ActivityName key makes this chain throw on a null
		// value, and the catch turns that into the empty name, which falls through to the final
		// else branch.
		try {
			ActivityName = getIntent().getExtras().getString("ActivityName")
					.toString();
		} catch (Exception ex) {
			ActivityName = "";
		}

		// Both header buttons start hidden, and each branch shows only the ones it uses.
		btnLeft.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);

		if (ActivityName.equalsIgnoreCase("CheckMyPoints")) {
			url = AppConstants.objUserInfo.CheckPointsLink;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.rewardsbutton);
			tvSubTitle.setText("Check My Points");
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("WebLink")) {
			// All three extras are read in one try block, so a failure on an early read skips the
			// later ones: if SocializerLink is missing, url and from both stay empty, both buttons
			// stay hidden, and their listeners are still attached below.
			try {				
				url = getIntent().getExtras().get("SocializerLink").toString();

				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				
				ItemName = getIntent().getExtras().getString("ItemName")
						.toString();
				from = getIntent().getExtras().getString("from");
			} catch (Exception ex) {
			}
			// from chooses the header: "list" shows the items and faves buttons, "details" also
			// puts ItemName in the subtitle, and any other value leaves both buttons hidden.
			if (from.equalsIgnoreCase("list")) {
				btnLeft.setVisibility(View.VISIBLE);
				btnLeft.setBackgroundResource(R.drawable.items);
				
				btnRight.setVisibility(View.VISIBLE);
				btnRight.setBackgroundResource(R.drawable.faves);
			} else if (from.equalsIgnoreCase("details")) {
				tvSubTitle.setText(ItemName);
				btnLeft.setVisibility(View.VISIBLE);
				btnLeft.setBackgroundResource(R.drawable.details);
				
				btnRight.setVisibility(View.VISIBLE);
				btnRight.setBackgroundResource(R.drawable.faves);
			}
			
			// The right button opens the favourites list in the same parent, passing type
			// "details" and registering the new child under the "WebViewDemo" id.
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConstants.setDelay(v);
					Intent intent = new Intent(WebViewDemo.this,
							FavouriteFoodItemsListActivity.class);
					intent.putExtra("type", "details");
					((AnimatedActivity) getParent()).startChildActivity(
							"WebViewDemo", intent);
				}
			});
				
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
			
		} else if (ActivityName.equalsIgnoreCase("PoweredBy")) {
			url =  "www.vendor.example";
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("website");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.home);
			btnRight.setVisibility(View.VISIBLE);
			// In this branch the right button closes the child screen; the left button is shown
			// but gets no listener here.
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("OnlineOrder")) {
			// Requires the SocializerLink extra, because this read has no try block and a missing
			// bundle or key throws out of Initialize.
			url = getIntent().getExtras().get("SocializerLink").toString();			
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.home);
			tvSubTitle.setText("Website");
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});

		} else if (ActivityName.equalsIgnoreCase("Enroll")) {
			url = AppConstants.objUserInfo.EnrollLink;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.rewardsbutton);
			tvSubTitle.setText("Enroll");
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("GiftCard")) {
			url = AppConstants.objUserInfo.GiftCardLink;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.rewardsbutton);
			tvSubTitle.setText("Gift Card Value");
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("Yelp")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Yelp");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.info1);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("Reservation")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Reservation");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.info1);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("Search")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Citysearch");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.info1);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("Offers")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Website");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.info1);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("WWW")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Event Details");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.eventdetails);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else if (ActivityName.equalsIgnoreCase("Tickets")) {
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			tvSubTitle.setText("Get Tickets");
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.eventdetails);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		} else {
			// Fallback for an empty or unrecognized ActivityName: it loads SocializerLink if
			// present, shows only the left button and leaves the subtitle unchanged.
			try {
				url = getIntent().getExtras().get("SocializerLink").toString();
			} catch (Exception ex) {

			}
			
			if (!url.equalsIgnoreCase("") && !url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			btnLeft.setBackgroundResource(R.drawable.info1);
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AnimatedActivity) getParent()).finishChildActivity(null);
				}
			});
		}

		// The layout is inflated without a parent and then added to the inherited body, filling it
		// in both directions; the WebView itself is created in code and placed in the
		// llwebview_compontent container.
		llWebPage = (LinearLayout) inflater.inflate(
				R.layout.webview1, null);
		llBody.addView(llWebPage, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		llweb = (LinearLayout) llWebPage
				.findViewById(R.id.llwebview_compontent);
		// Created with the hosting parent activity as its context rather than this child activity.
		webView = new WebView(getParent());
		llweb.addView(webView);

		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);		
		
		// Wide viewport plus overview mode opens pages laid out for a desktop width zoomed out to
		// fit the screen, and the built-in zoom controls let the user zoom back in.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);		
		// With caching off, every load fetches the page from the network.
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);

		webView.requestFocus(View.FOCUS_DOWN);
		// Touches give the WebView focus when it lacks it, so key input can reach the page;
		// returning false still lets the WebView handle the touch itself.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_MASK:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		// The client is set after the settings and before loadUrl, so the first page and any links
		// followed from it go through MyClient.
		webView.setWebViewClient(new MyClient());

		// Nothing is loaded for an empty url. A link ending in .pdf is appended to the viewer
		// prefix and keeps the default user agent, and any other link is loaded with the user
		// agent set to "VendorApps".
		if (!url.equalsIgnoreCase("")) {
			// PDFs are shown through an online document viewer
			if (url.endsWith(".pdf")) {
				url = AppConstants.GOOGLE_VIEWER_URL + url;
				
			} else {
				webView.getSettings().setUserAgentString("VendorApps");
			}
			webView.loadUrl(url);
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back in the WebView history while there is one, then closes this
		// child in the parent, and both paths report the key as handled; other keys go to the
		// superclass.
		boolean isKey = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			((AnimatedActivity) getParent()).finishChildActivity(null);
		} else {
			isKey = super.onKeyDown(keyCode, event);
		}
		return isKey;
	}

	/**
	 * Each override only forwards to WebViewClient, so this client gives the base behaviour, which
	 * loads clicked links inside this WebView instead of handing them to another app.
	 */
	class MyClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Loads every requested URL in the given view itself and returns true to mark the navigation
	 * as handled.
	 */
	private class SldWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
