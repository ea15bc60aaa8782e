/*
 * Shows the details of one Offer received as the "OfferObject" extra. These are its text, the
 * location names looked up by its id, and an optional HTML description. Video, call and web link
 * buttons appear according to the offer's flags. Initialize builds the layout and shows the
 * loader, then a thread posts infoSelect to the UI thread, which fills the views and hides the
 * loader. Each button's target value is stored in its view tag and read back by its click handler.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.OffersBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.Offer;

public class OfferInfoActivity extends Base 
{
	
	private Button btnWebLink; 

	private LinearLayout llOfferInfo;
	private TextView tvAcceptedLocationLable, tvOfferText, tvInfoLocationNames, tvInfoOfferDes;
	private Offer selectedOffer;	
	private Button btnEMail, btnMediaPhotos, btnSignature, btnVideo, btnMenuCall;
	
	private OffersBusinessLayer offersBusinessLayer;

	@Override
	public void Initialize() 
	{
		drawableManager = new DrawableManager(this);
		offersBusinessLayer = new OffersBusinessLayer();
		
		getBackgroundImage("Offers", 1);
		
		Bundle bundles  =  getIntent().getExtras();
		if(bundles !=null)
		{
			// With no extras, selectedOffer stays null.
			selectedOffer = (Offer) this.getIntent().getExtras().get("OfferObject");
		}
		
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.offer_left);
		
		btnRight.setVisibility(View.GONE);
		// Hides the plain body area and shows the scrolling middle section, which receives the
		// offer layout just below.
		llMBody.setVisibility(View.GONE);
		svMiddle.setVisibility(View.VISIBLE);
		llSv1.setVisibility(View.VISIBLE);
		
		
		llOfferInfo = (LinearLayout) inflater.inflate(R.layout.offers_info, null);
		llMiddle.addView(llOfferInfo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		tvAcceptedLocationLable = (TextView)llOfferInfo.findViewById(R.id.tvAcceptedLocationLable);
		tvOfferText = (TextView)llOfferInfo.findViewById(R.id.tvOfferText);
		
		tvInfoLocationNames = (TextView)llOfferInfo.findViewById(R.id.tvInfoLocationNames);
		tvInfoOfferDes = (TextView)llOfferInfo.findViewById(R.id.tvInfoOfferDes);
		
		btnSignature = (Button)llOfferInfo.findViewById(R.id.btnSignature);
		btnEMail = (Button)llOfferInfo.findViewById(R.id.btnEmail);
		btnMenuCall = (Button)llOfferInfo.findViewById(R.id.btnMenuCall);
		btnVideo = (Button)llOfferInfo.findViewById(R.id.btnVideo);
		btnMediaPhotos = (Button)llOfferInfo.findViewById(R.id.btnMediaPhotos);
		btnWebLink = (Button)llOfferInfo.findViewById(R.id.btnWebLink);
		
		btnLeft.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				((AnimatedActivity)getParent()).finishChildActivity(null);
			}
		});

		showLoader();
		// The thread does no work of its own; it only posts infoSelect to the UI thread. So the
		// views are filled on the UI thread in a later pass, while the loader is showing.
		new Thread()
		{
			public void run() 
			{
				OfferInfoActivity.this.runOnUiThread(new Runnable()
				{
					public void run() 
					{
						infoSelect(selectedOffer);
						hideLoader();
					}
				});
			}
		}.start();
	}
	
	private void infoSelect(Offer offer)
	{
		// Every label uses the colour string in customCollection.MainLabel, parsed by
		// Color.parseColor.
		tvAcceptedLocationLable.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));  
		
		tvOfferText.setText(offer.OfferText);
		AppConstants.getFontStyle(tvOfferText);
		tvOfferText.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvInfoLocationNames.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvInfoOfferDes.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvInfoLocationNames.setText(offersBusinessLayer.getLocationNames(offer.OfferId));
		
		AppConstants.getFontStyle(tvInfoLocationNames);
		
		// IsDescription, IsVideo and IsPhoneNo are integer flags where 1 means present. IsWebLink
		// is a string and is compared with "1".
		if(offer.IsDescription == 1)
		{
			tvInfoOfferDes.setMovementMethod(LinkMovementMethod.getInstance());
			// The description is wrapped in an html body and parsed as HTML. LinkMovementMethod,
			// set above, makes any links in it tappable.
			tvInfoOfferDes.setText(Html.fromHtml("<html><body>" + offer.Description + "</body></html>"));
			AppConstants.getFontStyle(tvInfoOfferDes);
		}
		else
		{
			tvInfoOfferDes.setVisibility(View.GONE);
		}



		if(offer.IsVideo == 1)
		{
			btnVideo.setVisibility(View.VISIBLE);
			// The video value is kept in the tag; the click handler passes this button view to
			// playYouTubeVideo.
			btnVideo.setTag(offer.Video);
		}
		else
		{
			btnVideo.setVisibility(View.GONE);
		}

		if(offer.IsPhoneNo == 1)
		{
			btnMenuCall.setVisibility(View.VISIBLE);
			btnMenuCall.setTag(offer.PhoneNo);
		}
		else
		{
			btnMenuCall.setVisibility(View.GONE);
		}

		// A null IsWebLink would throw here, because the call is made on it.
		if (offer.IsWebLink.equalsIgnoreCase("1")) 
		{
			btnWebLink.setVisibility(View.VISIBLE);
			btnWebLink.setTag(offer.WebLinkUrl);						
		} 
		else 
		{
			btnWebLink.setVisibility(View.GONE);
		}

		btnVideo.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				AppConstants.setDelay(v);
				playYouTubeVideo(v);
			}
		});

		btnMenuCall.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(final View v) 
			{
				AppConstants.setDelay(v);
				// Reads the number stored in the tag at the IsPhoneNo step; the confirmation
				// dialog is built on the parent activity.
				final String phonenum = v.getTag().toString();
				
				AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());  
	            alertDialog1.setTitle(AppConstants.objUserInfo.BusinessName);  
	            alertDialog1.setMessage("Call " + phonenum + "?");  
	            // The labels are swapped against the button roles. The positive button, labelled
	            // "No", only dismisses. The negative button, labelled "Yes", calls makePhoneCall
	            // with the call button view.
	            alertDialog1.setPositiveButton("No", new DialogInterface.OnClickListener() 
	            {  
	                  public void onClick(DialogInterface dialog, int which) 
	                  {  
	                	  dialog.dismiss(); 
	                  }  
	            });  
	            alertDialog1.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
	            {  
	                  public void onClick(DialogInterface dialog, int which) 
	                  {  
	                  	makePhoneCall(v);
	                  }  
	            });  
	            alertDialog1.show();  
			}
		});
		
		
		btnWebLink.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				AppConstants.setDelay(v);
				// The URL comes from the tag set in the IsWebLink step. It goes to WebViewDemo as
				// "SocializerLink" with ActivityName "Offers", and the parent starts that screen
				// as a child.
				String url = v.getTag().toString();
				Intent intent = new Intent(OfferInfoActivity.this,WebViewDemo.class);
				intent.putExtra("ActivityName","Offers");
				intent.putExtra("SocializerLink", url);
				Log.e("url is ", url);
				((AnimatedActivity)getParent()).startChildActivity("OfferInfoActvity", intent);
			}
		});
	}
}
