/*
 * Rewards screen. Initialize themes the shared header, inflates the loyalty layout and shows the
 * user's loyalty description, then shows or hides four buttons based on flags in
 * AppConstants.objUserInfo. Check-points, enroll and gift-card each push WebViewDemo as a child of
 * the parent group under the id "HomeLoyalty", differing only in the "ActivityName" extra. Call-us
 * asks for confirmation in a dialog before handing off to makePhoneCall.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;

public class HomeLoyalty extends Base{

	private LinearLayout llHomeLoyaltyView;
	
	private Button btnCheckMyPoints,btnEnroll,btnCallUs,btnGiftCardLink;
	
	private TextView tvLoyaltyDescription;
	
	
	@Override
	public void Initialize() {
		
		drawableManager = new DrawableManager(this);
		
		getBackgroundImage("Loyalty",1);
		btnLeft.setBackgroundResource(R.drawable.home);
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTypeface(Typeface.DEFAULT_BOLD);
		
		tvSubTitle.setText("Rewards");
		btnRight.setVisibility(View.GONE);
		
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		
		llHomeLoyaltyView = (LinearLayout)inflater.inflate(R.layout.home_loyality, null);
		llBody.addView(llHomeLoyaltyView,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		// These lookups search the whole activity rather than the inflated view, so they must come
		// after the addView above for the buttons to be found.
		btnCheckMyPoints = (Button)findViewById(R.id.btnCheckMyPoints);
		btnEnroll = (Button)findViewById(R.id.btnEnroll);
		btnCallUs = (Button)findViewById(R.id.btnCallUs);
		tvLoyaltyDescription = (TextView)findViewById(R.id.tvLoyaltyDescription);
		btnGiftCardLink = (Button)findViewById(R.id.btnGiftCardLink);
		
		// objUserInfo is used here without a null check, so a user record must be loaded before
		// this screen opens.
		tvLoyaltyDescription.setText(AppConstants.objUserInfo.LoyaltyDescription);
		tvLoyaltyDescription.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
		AppConstants.getFontStyle(tvLoyaltyDescription);	
		
		
		// Flags are strings compared to "1" ignoring case. Any other value, including empty, hides
		// the button with INVISIBLE, so the layout keeps its slot.
		if(AppConstants.objUserInfo.IsCheckPoints.equalsIgnoreCase("1")){
			btnCheckMyPoints.setVisibility(View.VISIBLE);
		}else{
			btnCheckMyPoints.setVisibility(View.INVISIBLE);
		}
		
		if(AppConstants.objUserInfo.IsEnroll.equalsIgnoreCase("1")){
			btnEnroll.setVisibility(View.VISIBLE);
		}else{
			btnEnroll.setVisibility(View.INVISIBLE);
		}
		
		if(AppConstants.objUserInfo.IsGiftCard.equalsIgnoreCase("1")){
			btnGiftCardLink.setVisibility(View.VISIBLE);
		}else{
			btnGiftCardLink.setVisibility(View.INVISIBLE);
		}
		
		
		// Visibility of the call button depends on checkPhoneNum being the string "true", not on
		// whether a phone number is present.
		if(AppConstants.objUserInfo.checkPhoneNum.equalsIgnoreCase("true")){
			btnCallUs.setVisibility(View.VISIBLE);
		}else{
			btnCallUs.setVisibility(View.INVISIBLE);
		}
		
		btnCheckMyPoints.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeLoyalty.this, WebViewDemo.class);
				intent.putExtra("ActivityName", "CheckMyPoints");
				((AnimatedActivity) getParent()).startChildActivity("HomeLoyalty", intent);
			}
		});
		
		btnEnroll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeLoyalty.this, WebViewDemo.class);
				intent.putExtra("ActivityName", "Enroll");
				((AnimatedActivity) getParent()).startChildActivity("HomeLoyalty", intent);
			}
		}); 
		
		btnGiftCardLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConstants.setDelay(v);
				Intent intent = new Intent(HomeLoyalty.this, WebViewDemo.class);
				intent.putExtra("ActivityName", "GiftCard");
				((AnimatedActivity) getParent()).startChildActivity("HomeLoyalty", intent);
			}
		});
		
		
		// The tag carries the loyalty number, because makePhoneCall receives the clicked view
		// rather than a number.
		btnCallUs.setTag(AppConstants.objUserInfo.LoyalPhoneNumber);
		
		
		btnCallUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// The dialog uses the parent group as its context, matching how this screen is
				// hosted as a child.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
				alertDialog.setTitle(AppConstants.objUserInfo.BusinessName);
				alertDialog.setMessage("Call "+ AppConstants.objUserInfo.LoyalPhoneNumber + "?");
				// The positive slot is labelled "No" and only dismisses the dialog. The "Yes"
				// action sits in the negative slot, so on-screen order follows the platform's
				// placement of those slots.
				alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
							// v is the final Call Us view from the outer handler, whose tag holds
							// the loyalty number.
							makePhoneCall(v);
					}
				});
				alertDialog.show();
			}
		});
	}
}
