/*
 * Shows a menu web page inside the screen body. The link comes from the "link" intent extra, or
 * else from the location business layer, and gets an http scheme when it has none. It then loads
 * into a zoomable, JavaScript-enabled WebView whose client keeps followed links inside the view.
 * The left button closes this child screen through the parent, and the right button opens the
 * favourites list for menus.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;

public class MenuTypeWebViewActivity extends Base 
{

	private LinearLayout llWebView;
	private WebView mWebView;

	private String path = "";
	private String menuLink = "";
	private LocationBusinessLayer locationBusinessLayer;
	
	@Override
	public void Initialize() 
	{
		try 
		{
			// A missing extras bundle or a missing "link" key makes this chain throw, and the
			// catch turns that into an empty path.
			path = this.getIntent().getExtras().getString("link").toString();
		} 
		catch (Exception e) 
		{
			path = "";
		}
		
		// The back button is shown only when a link was passed in; with no link it is hidden.
		if(!path.equalsIgnoreCase(""))
		{
			btnLeft.setBackgroundResource(R.drawable.app_menu);
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					((AnimatedActivity)getParent()).finishChildActivity(null);
				}
			});
		}
		else
		{
			btnLeft.setVisibility(View.GONE);
		}

		locationBusinessLayer = new LocationBusinessLayer();

		llWebView = (LinearLayout) inflater.inflate(R.layout.webview, null);
		llBody.addView(llWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.faves);
		btnRight.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				AppConstants.setDelay(v);
				Intent intent = new Intent(MenuTypeWebViewActivity.this, FavouriteFoodItemsListActivity.class);
				intent.putExtra("type", "menu");
				((AnimatedActivity)getParent()).startChildActivity("MenuItemDetailActivity", intent);
				
			}
		});
		
		

		mWebView = (WebView)findViewById(R.id.webview_compontent);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Starts at 40 percent scale, which together with the wide viewport shows more of the page
		// at first.
		mWebView.setInitialScale(40);
		mWebView.setWebViewClient(new SldWebViewClient());
		
		if(path.equalsIgnoreCase(""))
		{			
			menuLink = locationBusinessLayer.getMenuWebLink();
		}
		else
		{
			menuLink = path;
		}
		
		if(!menuLink.startsWith("http://") && !menuLink.startsWith("https://") && !menuLink.equalsIgnoreCase(""))
		{
			menuLink = "http://" + menuLink;
		}
		
		if(!menuLink.equalsIgnoreCase(""))
		{
			mWebView.loadUrl(menuLink);
		}
		else
		{
			mWebView.loadUrl("http://menu.example");			
		}
	}

	private class SldWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the URL in this same view and returning true keeps link navigation inside
			// the WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
