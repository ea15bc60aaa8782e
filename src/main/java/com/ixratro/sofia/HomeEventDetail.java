/*
 * Shows one event's details inside a parent AnimatedActivity. Initialize reads the Offer passed
 * under the "OfferEvent" extra and inflates the detail layout into the inherited body container.
 * It colors the views from the shared customCollection theme strings and fills each text field,
 * hiding any field whose source string is empty. Footer rows for the website, tickets and calling
 * appear only when their URL is present, or when the call flag is set and the location has a phone
 * number. Button handlers push further child screens through the parent AnimatedActivity instead
 * of starting activities themselves, so the cast to that type requires this screen to run inside
 * one.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.common.Tools;
import com.ixratro.sofia.objects.Offer;

public class HomeEventDetail extends Base {

	private LocationBusinessLayer locationBusinessLayer;
	
	private LinearLayout llHomeEventDetailView,llEventImage,llEventFooterButtons,
						 llEventFooter,llTickets,llEventCall,llWWW;
	private TextView tvEventLocation,tvEndTime,tvStartTime,tvEventDate,tvEventText,tvInfo,tvEventDescription,tvHyphen;
	
	private Button btnWWW,btnTickets,btnVideos,btnEventCall;
	
	private RelativeLayout rlEventTitle;
	/**
	 * Event being shown. It is set from the launching intent and reused by the image, web, ticket
	 * and video handlers, so it must be non-null before the field accesses below.
	 */
	private Offer offerObj;
	private ImageView ivEventImage;
	
	
	@Override
	public void Initialize() {
		drawableManager = new DrawableManager(this);
		locationBusinessLayer = new LocationBusinessLayer();
		getBackgroundImage("Event",1);
		Bundle bundle = getIntent().getExtras();
		// The extra is read with Bundle.get and cast, so callers must store an Offer under
		// "OfferEvent". The image handler below forwards the same object to the preview screen
		// under that key.
		if(bundle != null)
			offerObj = (Offer)bundle.get("OfferEvent");
		
		// The title changes only when a user record exists and its business name is non-empty.
		// Longer names get a smaller font: a 12-character name is shown at 12sp and a 20-character
		// one at 10sp.
		if(AppConstants.objUserInfo != null && !AppConstants.objUserInfo.BusinessName.equalsIgnoreCase(""))
		{
			if(AppConstants.objUserInfo.BusinessName.length()>10 && AppConstants.objUserInfo.BusinessName.length()<15)
				tvTitle.setTextSize(12.0f);
			else if(AppConstants.objUserInfo.BusinessName.length()>15)
				tvTitle.setTextSize(10.0f);
			
			tvTitle.setText(AppConstants.objUserInfo.BusinessName);
		}
		btnLeft.setBackgroundResource(R.drawable.calendar);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);
		// The back button closes this child through the parent group rather than by calling
		// finish() here.
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		
		btnRight.setVisibility(View.GONE);
		
		// The layout is inflated with a null parent and then attached with fill-parent params, so
		// these params replace the layout root's own.
		llHomeEventDetailView = (LinearLayout)inflater.inflate(R.layout.home_event_details, null);
		llBody.addView(llHomeEventDetailView,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		tvStartTime = (TextView)llHomeEventDetailView.findViewById(R.id.tvStartTime);
		tvEndTime = (TextView)llHomeEventDetailView.findViewById(R.id.tvEndTime);
		tvEventDate = (TextView)llHomeEventDetailView.findViewById(R.id.tvEventDate);
		tvEventText = (TextView)llHomeEventDetailView.findViewById(R.id.tvEventText);
		tvEventLocation = (TextView)llHomeEventDetailView.findViewById(R.id.tvEventLocation);
		tvEventDescription = (TextView)llHomeEventDetailView.findViewById(R.id.tvEventDescription);
		tvInfo = (TextView)llHomeEventDetailView.findViewById(R.id.tvInfo);
		tvHyphen = (TextView)llHomeEventDetailView.findViewById(R.id.tvHyphen);
		
		llEventImage = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llEventImage);
		ivEventImage = (ImageView)llHomeEventDetailView.findViewById(R.id.ivEventImage);
		btnEventCall = (Button)llHomeEventDetailView.findViewById(R.id.btnEventCall);
		
		// Color.parseColor throws IllegalArgumentException for a malformed string, so every
		// customCollection value used here must be a valid color such as #RRGGBB.
		tvHyphen.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvInfo.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		AppConstants.getFontStyle(tvInfo);
		
		
		tvStartTime.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvEventDate.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		tvEventText.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvEventLocation.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		tvEventDescription.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		
		btnWWW = (Button)llHomeEventDetailView.findViewById(R.id.btnWWW);
		btnTickets = (Button)llHomeEventDetailView.findViewById(R.id.btnTickets);
		btnVideos = (Button)llHomeEventDetailView.findViewById(R.id.btnVideos);
		
		llWWW = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llWWW);
		llTickets = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llTickets);
		llEventCall = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llEventCall);
		rlEventTitle = (RelativeLayout)llHomeEventDetailView.findViewById(R.id.rlEventTitle);
		llEventFooterButtons = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llEventFooterButtons);
		llEventFooter = (LinearLayout)llHomeEventDetailView.findViewById(R.id.llEventFooter);
		
		rlEventTitle.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		llEventFooterButtons.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		
		// The location text comes from the currently selected location id, not from the offer.
		tvEventLocation.setText(locationBusinessLayer.selectLocationName(AppConstants.getSelectedLocationId()));
		AppConstants.getFontStyle(tvEventLocation);
		
		// Empty fields use INVISIBLE rather than GONE, so each view keeps its space and the
		// neighbouring views stay in place.
		if(!offerObj.EventStartTime.equalsIgnoreCase("")){
			tvStartTime.setText(offerObj.EventStartTime);
			AppConstants.getFontStyle(tvStartTime);
		}else{
			tvStartTime.setVisibility(View.INVISIBLE);
		}
		
		// The hyphen between the times follows the end time. With no end time, both are hidden and
		// the start time stands alone.
		if(!offerObj.EventEndTime.equalsIgnoreCase("")){
			tvHyphen.setVisibility(View.VISIBLE);
			tvEndTime.setText(offerObj.EventEndTime);
			AppConstants.getFontStyle(tvEndTime);
		}else{
			tvHyphen.setVisibility(View.INVISIBLE);
			tvEndTime.setVisibility(View.INVISIBLE);
		}
		if(!offerObj.EventDate.equalsIgnoreCase("")){
			// The raw event date is passed through Tools.changingDateFormat before display.
			tvEventDate.setText(Tools.changingDateFormat(offerObj.EventDate));
			AppConstants.getFontStyle(tvEventDate);
		}else{
			tvEventDate.setVisibility(View.INVISIBLE);
		}
		
		if(!offerObj.EventName.equalsIgnoreCase("")){
			tvEventText.setText(offerObj.EventName);
			AppConstants.getFontStyle(tvEventText);
		}else{
			tvEventText.setVisibility(View.INVISIBLE);
		}
		
		if(!offerObj.EventDes.equalsIgnoreCase("")){
			tvEventDescription.setText(offerObj.EventDes);
			AppConstants.getFontStyle(tvEventDescription);
		}else{
			tvEventDescription.setVisibility(View.INVISIBLE);
		}
		
		LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();	
		// This phone number for the selected location decides whether the call row appears, and it
		// is stored on the call button's tag.
		String phonenum = locationBusinessLayer.selectLocationPhoneNo(AppConstants.getSelectedLocationId());
		
		// The footer bar is hidden only when there is no event URL, no ticket URL and the call
		// flag is not 1. Otherwise it takes the LargeDivide color, and the checks below decide
		// each row separately.
		if(offerObj.EventURL.equalsIgnoreCase("") && offerObj.TicketURL.equalsIgnoreCase("") && 
				AppConstants.objUserInfo.isCallUs!=1)
		{
			llEventFooterButtons.setVisibility(View.GONE);
		}
		else
		{
			llEventFooter.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		}
		
		// The website and ticket rows use GONE, so a missing row collapses and the remaining
		// buttons close up.
		if(!offerObj.EventURL.equalsIgnoreCase(""))
		{
			llWWW.setVisibility(View.VISIBLE);
		}
		else
		{
			llWWW.setVisibility(View.GONE);
		}
		if(!offerObj.TicketURL.equalsIgnoreCase(""))
		{
			llTickets.setVisibility(View.VISIBLE);
		}
		else
		{
			llTickets.setVisibility(View.GONE);
		}
		// Calling needs both the call flag equal to 1 and a non-empty location phone. The number
		// is kept as the button's tag, and the click handler passes that same view to
		// makePhoneCall.
		if(AppConstants.objUserInfo.isCallUs==1 && !phonenum.equalsIgnoreCase(""))
		{
			btnEventCall.setTag(phonenum);
			llEventCall.setVisibility(View.VISIBLE);
		}
		else
		{
			llEventCall.setVisibility(View.GONE);
		}
		
		if(!offerObj.EventVedio.equalsIgnoreCase("")){
			btnVideos.setVisibility(View.VISIBLE);
		}else{
			btnVideos.setVisibility(View.INVISIBLE);
		}
		
		if(!offerObj.EventImage.equalsIgnoreCase("")){
			ivEventImage.setVisibility(View.VISIBLE);	
			llEventImage.setVisibility(View.VISIBLE);
			
			// replace Small keyword to load the large image
			String tempEventImage = offerObj.EventImage.replace("Small", "Larg");
			String imageURL = AppUrls.uploadImagePath + tempEventImage;
			// The full URL is uploadImagePath followed by the adjusted file name. DrawableManager
			// loads it into ivEventImage with the given width and height arguments.
			drawableManager.fetchDrawableOnThreadView(imageURL,ivEventImage,300,150);
			
		}else{
			// Without an image, the whole image container is removed from the layout with GONE.
			ivEventImage.setVisibility(View.INVISIBLE);
			llEventImage.setVisibility(View.GONE);
		}
		
		// Tapping the image opens the preview screen, forwarding the same Offer under
		// "OfferEvent", which is the key HomeEventImagePreview reads back.
		ivEventImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelayImage(v);
				Intent intent = new Intent(HomeEventDetail.this, HomeEventImagePreview.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("OfferEvent", offerObj);
				intent.putExtras(bundle);
				((AnimatedActivity) getParent()).startChildActivity("HomeSocial", intent);
			}
		});
		
		// The website and ticket buttons both open WebViewDemo. They differ only in the
		// "ActivityName" extra, and "SocializerLink" carries the matching URL from the offer.
		btnWWW.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeEventDetail.this,WebViewDemo.class);
				intent.putExtra("ActivityName", "WWW");
				intent.putExtra("SocializerLink", offerObj.EventURL);
				
				
				((AnimatedActivity) getParent()).startChildActivity("WebViewDemo", intent);
				
			}
		});
		
		btnTickets.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeEventDetail.this,WebViewDemo.class);
				intent.putExtra("ActivityName", "Tickets");
				intent.putExtra("SocializerLink", offerObj.TicketURL);
				
				((AnimatedActivity) getParent()).startChildActivity("WebViewDemo", intent);
			}
		});
		// The video reference is kept on the button's tag, and playYouTubeVideo receives that
		// clicked view.
		btnVideos.setTag(offerObj.EventVedio);
		btnVideos.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				playYouTubeVideo(v);
			}
		});
		btnEventCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makePhoneCall(v);
			}
		});
		
	}
}
