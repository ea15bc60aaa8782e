/*
 * Shows the details of one location inside a parent AnimatedActivity and lets the user act on it.
 * Initialize inflates the layout into the inherited middle container, looks up its views and
 * colours them from AppConstants.customCollection. It then shows or hides each section from the
 * flags and strings of the LocationObject passed in the Intent. Most buttons open another screen
 * through the parent's startChildActivity. Tapping the location image syncs that location as the
 * selected one on a worker thread and, on success, updates shared AppConstants state and the Find
 * Us list. Every click handler except btnLeft's first calls setDelay, which blocks repeat taps for
 * 500 ms.
 */
package com.ixratro.sofia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.FoodItemsManager;
import com.ixratro.sofia.businesslayer.LocationBusinessLayer;
import com.ixratro.sofia.businesslayer.SyncLogic;
import com.ixratro.sofia.businesslayer.UserAcountBusinessLayer;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.LocationObject;

import java.util.Vector;

//==============================================================================
//This class shows the location details
//==============================================================================
public class FindUsLocationDetailActivity  extends Base{
	 /**
	  * Root of the inflated findus_loc_details layout; every findViewById below searches inside
	  * it, so it must be inflated before any lookup.
	  */
	 private LinearLayout llFindUsLocationView;
	 /**
	  * Fields ending in 2 show the second time slot of each day, filled from the matching ...2
	  * fields of LocationObject; the tvSlash views are the separators between start and end times.
	  */
	 private TextView tvLocationName,tvLocationAddress,tvPhoneNumber,tvMonStTime,tvMonEndTime,
	 tvTueStTime,tvTueEndTime,tvWedStTime,tvWedEndTime,tvThuStTime,tvThuEndTime,tvFriStTime,tvFriEndTime,
	 tvSatStTime,tvSatEndTime,tvSunStTime,tvSunEndTime,tvMonStTime2,tvMonEndTime2,tvTueStTime2,tvTueEndTime2,
	 tvWedStTime2,tvWedEndTime2,tvThuStTime2,tvThuEndTime2,tvFriStTime2,tvFriEndTime2,
	 tvSatStTime2,tvSatEndTime2,tvSunStTime2,tvSunEndTime2,tvComment,tvWebSiteName,tvMeetOurStaff,tvReservation,tvReadReview,tvSocialMedia,tvMediaLibrary,
	 tvCalendarWebsite,tvMonday,tvTuesday,tvWednesday,tvThursday,tvFriday,tvSaturday,tvSunday,tvHours,tvComments,
	 tvSlash1,tvSlash2,tvSlash3,tvSlash4,tvSlash5,tvSlash6,tvSlash7,tvSlash12,tvSlash22,tvSlash32,tvSlash42,tvSlash52,tvSlash62,tvSlash72;

	/**
	 * Tagged with the LocationId so its click handler can read the id back from the view; it shows
	 * the check drawable when this location is already the selected one.
	 */
	private ImageView ivLocation;	
	 /**
	  * Link and action buttons; setDelay disables all of these except btnCalendarWebsite while a
	  * tap is being handled.
	  */
	 private Button btnFindUs,btnWebSite,btnReadReviewYealp,btnReservationUrl,btnCitySearch,
	 btnFaceBook,btnTwitter,btnFourSquare,btnYouTube,btnPhotoAvailable,btnVideoAvailable,btnCallUs,btnCalendarWebsite;
	 /**
	  * Read from the "LocationObject" extra in Initialize; every section of the screen and every
	  * handler reads from this one object.
	  */
	 private LocationObject locationObject;
	 /**
	  * First time-slot row for each day; a row is shown only when the day's Is...StartTime flag is
	  * non-zero.
	  */
	 private LinearLayout llMonday,llTuesday,llWednesday,llThursday,llFriday,llSaturday,llSunday;
	 /**
	  * Second time-slot row for each day, controlled by the Is...EndTime flags independently of
	  * the first rows.
	  */
	 private LinearLayout llMonday2,llTuesday2,llWednesday2,llThursday2,llFriday2,llSaturday2,llSunday2;
	 /**
	  * Rows for reservation, website, call and calendar website; rlCallUs visibility depends on
	  * the phone flag and number.
	  */
	 private RelativeLayout rlReserve,rlWebSite,rlCallUs,rlCalendarWebsite;
	 /**
	  * Section containers; llComments is hidden when the comment is empty and llHoursOfOperation
	  * when IsHour is not 1.
	  */
	 private LinearLayout llComments,llHoursOfOperation,llMediaLibrary,llSocialMedia;
	 /**
	  * Set only when IsPhoneAv is 1 and Phone is non-empty, otherwise it stays null; it is stored
	  * as btnCallUs's tag and read back from there in the call handler.
	  */
	 public String phone;
	 /**
	  * Sync progress dialog; each place that shows or closes it first checks that it exists and is
	  * showing, so only the latest dialog stays referenced.
	  */
	 private ProgressDialog progressdialog = null;

	 /**
	  * Builds the whole screen in a fixed order: view lookups, then colours and fonts, then
	  * visibility from the location's data, then text, then click handlers. A view must be looked
	  * up before any later step touches it.
	  */
	 @Override
	 public void Initialize() {
	
	 // The DrawableManager is stored in the inherited drawableManager field before the background
	 // image is requested.
	 drawableManager=new DrawableManager(this);
	 this.getBackgroundImage("Location", 1);
	 // Only when extras exist is the location read; the key "LocationObject" must match the one
	 // used when this screen is started, including the relaunch further down.
	 Bundle bundles = getIntent().getExtras();
		if (bundles != null) {
			locationObject = (LocationObject)getIntent().getExtras().get("LocationObject");
		}
	 // btnLeft and btnRight are inherited header buttons; only their images are set here, their
	 // listeners come later depending on the data.
	 btnLeft.setBackgroundResource(R.drawable.locs);
	 btnRight.setBackgroundResource(R.drawable.myloc);
	 tvTitle.setText(AppConstants.objUserInfo.BusinessName);
	 
	 // With exactly one entry in the shared location vector the left button is hidden; with any
	 // other count it closes this child screen.
	 if(AppConstants.vectLocationObject.size()!=1){
	 btnLeft.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) 
	    {
	    
	    ((AnimatedActivity)getParent()).finishChildActivity(null);
		if(FindUsActivity.findUsActivity != null)
			FindUsActivity.findUsActivity.setDefaultValues();
		if(FindUsListActivity.findUsListActivity != null)
			FindUsListActivity.findUsListActivity.setDefaultValues();
	    }
	   });
	    }else
		{
			btnLeft.setVisibility(View.GONE);
		}
	  // The inherited body view is hidden and the inflated detail layout is added to llMiddle
	  // filling its width and height, then the scroll container is shown.
	  llMBody.setVisibility(View.GONE);
      llFindUsLocationView = (LinearLayout) inflater.inflate(R.layout.findus_loc_details,null);
	  llMiddle.addView(llFindUsLocationView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
	  svMiddle.setVisibility(View.VISIBLE);
	  llSv1.setVisibility(View.VISIBLE);
	  
	  // rlCallUs and the calendar views are looked up first because the call-row and font steps
	  // below use them.
	  rlCallUs=(RelativeLayout)llFindUsLocationView.findViewById(R.id.rlCallUs);
	  rlCalendarWebsite=(RelativeLayout)llFindUsLocationView.findViewById(R.id.rlCalendarWebsite);
	  tvCalendarWebsite=(TextView)llFindUsLocationView.findViewById(R.id.tvCalendarWebsite);
	  btnCalendarWebsite=(Button)llFindUsLocationView.findViewById(R.id.btnCalendarWebsite);
	  ivLocation = (ImageView)llFindUsLocationView.findViewById(R.id.ivLocation);
	  tvLocationName = (TextView)llFindUsLocationView.findViewById(R.id.tvLocationName);
	  tvLocationAddress= (TextView)llFindUsLocationView.findViewById(R.id.tvLocationAddress);
	  tvPhoneNumber= (TextView)llFindUsLocationView.findViewById(R.id.tvPhoneNumber);
	  btnFindUs= (Button)llFindUsLocationView.findViewById(R.id.btnFindUs);
	  btnWebSite= (Button)llFindUsLocationView.findViewById(R.id.btnWebSite);
	  btnReadReviewYealp= (Button)llFindUsLocationView.findViewById(R.id.btnReadReviewYealp);
	  btnPhotoAvailable= (Button)llFindUsLocationView.findViewById(R.id.btnPhotoAvailable);
	  btnVideoAvailable= (Button)llFindUsLocationView.findViewById(R.id.btnVideoAvailable);
	  tvMonStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvMonStTime);
	  tvMonEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvMonEndTime);
	  tvTueStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvTueStTime);
	  tvTueEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvTueEndTime);
	  tvWedStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvWedStTime);
	  tvWedEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvWedEndTime);
	  tvThuStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvThuStTime);
	  tvThuEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvThuEndTime);
	  tvFriStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvFriStTime);
	  tvFriEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvFriEndTime);
	  tvSatStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvSatStTime);
	  tvSatEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvSatEndTime);
	  tvSunStTime= (TextView)llFindUsLocationView.findViewById(R.id.tvSunStTime);
	  tvSunEndTime= (TextView)llFindUsLocationView.findViewById(R.id.tvSunEndTime);
	  
	  tvMonStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvMonStTime2);
	  tvMonEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvMonEndTime2);
	  tvTueStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvTueStTime2);
	  tvTueEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvTueEndTime2);
	  tvWedStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvWedStTime2);
	  tvWedEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvWedEndTime2);
	  tvThuStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvThuStTime2);
	  tvThuEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvThuEndTime2);
	  tvFriStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvFriStTime2);
	  tvFriEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvFriEndTime2);
	  tvSatStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvSatStTime2);
	  tvSatEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvSatEndTime2);
	  tvSunStTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvSunStTime2);
	  tvSunEndTime2= (TextView)llFindUsLocationView.findViewById(R.id.tvSunEndTime2);
	  
	  
	  
	  tvComment= (TextView)llFindUsLocationView.findViewById(R.id.tvComment);
	  tvWebSiteName= (TextView)llFindUsLocationView.findViewById(R.id.tvWebSiteName);
	  tvMeetOurStaff= (TextView)llFindUsLocationView.findViewById(R.id.tvMeetOurStaff);
	  tvReservation= (TextView)llFindUsLocationView.findViewById(R.id.tvReservation);
	  tvReadReview= (TextView)llFindUsLocationView.findViewById(R.id.tvReadReview);
	  tvSocialMedia= (TextView)llFindUsLocationView.findViewById(R.id.tvSocialMedia);
	  tvMediaLibrary= (TextView)llFindUsLocationView.findViewById(R.id.tvMediaLibrary);
	  btnCallUs= (Button)llFindUsLocationView.findViewById(R.id.btnCallUs);
	  
	  // The section label views get the app font right after lookup, before their colours are set.
	  AppConstants.getFontStyle(tvWebSiteName);
	  AppConstants.getFontStyle(tvMeetOurStaff);
	  AppConstants.getFontStyle(tvReservation);
	  AppConstants.getFontStyle(tvReadReview);
	  AppConstants.getFontStyle(tvSocialMedia);
	  AppConstants.getFontStyle(tvMediaLibrary);
	  AppConstants.getFontStyle(tvCalendarWebsite);
	  
	  tvMonday = (TextView)llFindUsLocationView.findViewById(R.id.tvMonday);
	  tvTuesday = (TextView)llFindUsLocationView.findViewById(R.id.tvTuesday);
	  tvWednesday = (TextView)llFindUsLocationView.findViewById(R.id.tvWednesday);
	  tvThursday = (TextView)llFindUsLocationView.findViewById(R.id.tvThursday);
	  tvFriday = (TextView)llFindUsLocationView.findViewById(R.id.tvFriday);
	  tvSaturday = (TextView)llFindUsLocationView.findViewById(R.id.tvSaturday);
	  tvSunday = (TextView)llFindUsLocationView.findViewById(R.id.tvSunday);
	  tvHours = (TextView)llFindUsLocationView.findViewById(R.id.tvHours);
	  tvComments = (TextView)llFindUsLocationView.findViewById(R.id.tvComments);
	  
	  AppConstants.getFontStyle(tvMonday);
	  AppConstants.getFontStyle(tvTuesday);
	  AppConstants.getFontStyle(tvWednesday);
	  AppConstants.getFontStyle(tvThursday);
	  AppConstants.getFontStyle(tvFriday);
	  AppConstants.getFontStyle(tvSaturday);
	  AppConstants.getFontStyle(tvSunday);
	  AppConstants.getFontStyle(tvHours);
	  AppConstants.getFontStyle(tvComments);
	  
	  // The two divider lines are local views, used below only for colouring and for showing the
	  // hours divider.
	  View vLineDiv = llFindUsLocationView.findViewById(R.id.vLineDiv);
	  View vLineDiv2 = llFindUsLocationView.findViewById(R.id.vLineDiv2);
	  tvSlash1 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash1);
	  tvSlash2 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash2);
	  tvSlash3 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash3);
	  tvSlash4 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash4);
	  tvSlash5 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash5);
	  tvSlash6 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash6);
	  tvSlash7 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash7);
	  
	  tvSlash12 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash12);
	  tvSlash22 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash22);
	  tvSlash32 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash32);
	  tvSlash42 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash42);
	  tvSlash52 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash52);
	  tvSlash62 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash62);
	  tvSlash72 = (TextView)llFindUsLocationView.findViewById(R.id.tvSlash72);
	  
	  llMonday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llMonday);
	  llTuesday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llTuesday);
	  llWednesday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llWednesday);
	  llThursday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llThursday);
	  llFriday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llFriday);
	  llSaturday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llSaturday);
	  llSunday = (LinearLayout)llFindUsLocationView.findViewById(R.id.llSunday);
	  
	  llMonday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llMonday2);
	  llTuesday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llTuesday2);
	  llWednesday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llWednesday2);
	  llThursday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llThursday2);
	  llFriday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llFriday2);
	  llSaturday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llSaturday2);
	  llSunday2 = (LinearLayout)llFindUsLocationView.findViewById(R.id.llSunday2);
	  
	  btnFaceBook= (Button)llFindUsLocationView.findViewById(R.id.btnFaceBook);
	  
	  btnTwitter= (Button)llFindUsLocationView.findViewById(R.id.btnTwitter);
      btnYouTube= (Button)llFindUsLocationView.findViewById(R.id.btnYouTube);
	  btnFourSquare= (Button)llFindUsLocationView.findViewById(R.id.btnFourSquare);
	  btnReservationUrl= (Button)llFindUsLocationView.findViewById(R.id.btnReservationUrl);
	  btnCitySearch= (Button)llFindUsLocationView.findViewById(R.id.btnCitySearch);
	  
	  llComments = (LinearLayout)llFindUsLocationView.findViewById(R.id.llComments);
	  llHoursOfOperation = (LinearLayout)llFindUsLocationView.findViewById(R.id.llHoursOfOperation);
	  
	  
	  // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an
	  // invalid MainLabel value stops Initialize at this first call.
	  tvLocationName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvLocationAddress.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvPhoneNumber.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvMonStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvMonEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvTueStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvTueEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWedStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWedEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvThuStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvThuEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvFriStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvFriEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSatStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSatEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSunStTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSunEndTime.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  
	  tvMonStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvMonEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvTueStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvTueEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWedStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWedEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvThuStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvThuEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvFriStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvFriEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSatStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSatEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSunStTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSunEndTime2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  
	  tvComment.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWebSiteName.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvMeetOurStaff.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvReservation.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvReadReview.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSocialMedia.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvMediaLibrary.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  // The Hours and Comments labels use the divide-bar text and large-divide background colours
	  // instead of MainLabel, so they stand out as section headers.
	  tvHours.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
	  tvHours.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
	  tvComments.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
	  tvComments.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
	  
	  // Both divider lines take the LineSeparator colour; vLineDiv2 is not changed anywhere else
	  // in this method.
	  vLineDiv.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
	  vLineDiv2.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LineSeparator));
	  
	  
	  tvMonday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvTuesday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvWednesday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvThursday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvFriday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSaturday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSunday.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  
	  tvSlash1.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash2.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash3.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash4.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash5.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash6.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash7.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  
	  tvSlash12.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash22.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash32.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash42.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash52.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash62.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvSlash72.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  tvCalendarWebsite.setTextColor(Color.parseColor(AppConstants.customCollection.MainLabel));
	  
	  // The inherited subtitle view gets a fixed label; the title was set above from the business
	  // name.
	  tvSubTitle.setText("Location Details");
	  
	  //dynamic whether to show the call button or not
	  if(locationObject.IsPhoneAv==1 && !locationObject.Phone.equalsIgnoreCase(""))
	  {
		  // Both conditions must hold: IsPhoneAv 1 with Phone "" still hides the row, and phone
		  // stays null in that case.
		  rlCallUs.setVisibility(View.VISIBLE);
		  phone = locationObject.Phone;
	  }
	  else	  
		  rlCallUs.setVisibility(View.GONE);
	  
	//dynamic whether to show business hours or not
		if(locationObject.IsHour==1)
		{
			// Inside IsHour 1, the header and rows are updated only when at least one day's first
			// start time is non-empty; if all seven are empty none of the hour views is changed
			// and they keep the layout's own visibility.
			if(!locationObject.MondayStartTime.equalsIgnoreCase("") || !locationObject.TuesdayStartTime.equalsIgnoreCase("") || !locationObject.WednesdayStartTime.equalsIgnoreCase("") || !locationObject.ThursdayStartTime.equalsIgnoreCase("") || !locationObject.FridayStartTime.equalsIgnoreCase("") || !locationObject.SaturdayStartTime.equalsIgnoreCase("") || !locationObject.SundayStartTime.equalsIgnoreCase(""))
			 {
				// The hours header and its divider line are made visible together.
				tvHours.setVisibility(View.VISIBLE);
				vLineDiv.setVisibility(View.VISIBLE);
				//dynamic whether to show business hours day wise or not
				if(locationObject.IsMondayStartTime==0)
					llMonday.setVisibility(View.GONE);
				else
					llMonday.setVisibility(View.VISIBLE);
				// The same rule holds for each day: a flag of 0 hides the row and any other value
				// shows it.
				if(locationObject.IsTuesdayStartTime==0)
					llTuesday.setVisibility(View.GONE);
				else
					llTuesday.setVisibility(View.VISIBLE);
				if(locationObject.IsWednesdayStartTime==0)
					llWednesday.setVisibility(View.GONE);
				else
					llWednesday.setVisibility(View.VISIBLE);
				if(locationObject.IsThursdayStartTime==0)
					llThursday.setVisibility(View.GONE);
				else
					llThursday.setVisibility(View.VISIBLE);
				if(locationObject.IsFridayStartTime==0)
					llFriday.setVisibility(View.GONE);
				else
					llFriday.setVisibility(View.VISIBLE);
				if(locationObject.IsSaturdayStartTime==0)
					llSaturday.setVisibility(View.GONE);
				else
					llSaturday.setVisibility(View.VISIBLE);
				if(locationObject.IsSundayStartTime==0)
					llSunday.setVisibility(View.GONE);
				else
					llSunday.setVisibility(View.VISIBLE);
				
				// Second-slot rows use the EndTime flags, so IsMondayStartTime 1 with
				// IsMondayEndTime 0 shows only the first Monday row.
				if(locationObject.IsMondayEndTime==0)
					llMonday2.setVisibility(View.GONE);
				else
					llMonday2.setVisibility(View.VISIBLE);
				if(locationObject.IsTuesdayEndTime==0)
					llTuesday2.setVisibility(View.GONE);
				else
					llTuesday2.setVisibility(View.VISIBLE);
				if(locationObject.IsWednesdayEndTime==0)
					llWednesday2.setVisibility(View.GONE);
				else
					llWednesday2.setVisibility(View.VISIBLE);
				if(locationObject.IsThursdayEndTime==0)
					llThursday2.setVisibility(View.GONE);
				else
					llThursday2.setVisibility(View.VISIBLE);
				if(locationObject.IsFridayEndTime==0)
					llFriday2.setVisibility(View.GONE);
				else
					llFriday2.setVisibility(View.VISIBLE);
				if(locationObject.IsSaturdayEndTime==0)
					llSaturday2.setVisibility(View.GONE);
				else
					llSaturday2.setVisibility(View.VISIBLE);
				if(locationObject.IsSundayEndTime==0)
					llSunday2.setVisibility(View.GONE);
				else
					llSunday2.setVisibility(View.VISIBLE);
			 }
		}
		else
			llHoursOfOperation.setVisibility(View.GONE);
		
		
		// Hiding the image does not stop the code below from tagging it or attaching its listener.
		if(locationObject.isLocationClickable == 0){
			ivLocation.setVisibility(View.GONE);
		}
			
			
			// The tag is what the click handler reads, so it must be set before any tap.
			ivLocation.setTag(locationObject.LocationId);
			// When this location is already selected, only the check mark is set and the else
			// branch with the btnRight and ivLocation listeners is skipped.
			if(locationObject.LocationId.equalsIgnoreCase(AppConstants.getSelectedLocationId()))
			 {
				 ivLocation.setBackgroundResource(R.drawable.check);
			 }
			 else
			 {
		    // Reloads the currently selected location, not the one on screen, and opens a new
		    // detail screen for it.
		    btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// setDelay runs on the UI thread before the worker starts, so the Handler it
				// creates uses the main looper.
				setDelay();
				
				 
				 new Thread(new Runnable() {

					@Override
					public void run() {
						
						 LocationBusinessLayer locationBusinessLayer = new LocationBusinessLayer();
		   				 // The database read runs off the UI thread; this local locationObject
		   				 // hides the field, so the Intent carries the freshly loaded object. A
		   				 // null result opens nothing.
		   				 final LocationObject locationObject = locationBusinessLayer.SelectLocationObject(AppConstants.getSelectedLocationId());
		   				 if(locationObject!=null)
		   				 {
		   				 // The child activity is started from the UI thread, after the worker has
		   				 // the object.
		   				 runOnUiThread(new Runnable() {
		 	    	 			
		    	 	    		@Override
		    	 	    		public void run() {
				 
				 // Uses the same extra key "LocationObject" that Initialize reads, so the new
				 // screen finds its data.
				 Intent intent = new Intent(FindUsLocationDetailActivity.this, FindUsLocationDetailActivity.class);
                 Bundle bundleObj = new Bundle();
                 bundleObj.putSerializable("LocationObject",locationObject);
                 intent.putExtras(bundleObj);
				 
				 ((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
		 	    		}
		 	    		});
		   				}
				
			}
			}).start();
				
			}
		  });
			// Makes the shown location the selected one: UI feedback first, then the sync on a
			// worker thread, then shared state updates.
			ivLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				setDelay();
			
				// The id comes from the tag set above; tapping the location that is already
				// selected does nothing.
				final String selLocId = v.getTag().toString();
				if(!selLocId.equalsIgnoreCase(AppConstants.getSelectedLocationId()))
					 {
						 
						 new Thread(new Runnable() {

							@Override
							public void run() {
								
								// runOnUiThread from the worker only posts this block, so the
								// check mark and progress dialog can appear after the sync below
								// has already started.
								runOnUiThread(new Runnable() {
				 	    			
		    	 	    		@Override
		    	 	    		public void run() {
		    	 	    			v.setBackgroundResource(R.drawable.check);
		    	 	    			
		    	 	    			// Closes a dialog that is still showing before a new one is
		    	 	    			// created, so two sync dialogs never stack.
		    	 	    			if(progressdialog != null && progressdialog.isShowing())
		 	    		    		{
		 	    		    			progressdialog.dismiss();
		 	    		    		}
		 	    		    		// The dialog is not cancelable by the user and is shown on the
		 	    		    		// parent activity, as this screen runs as a child.
		 	    		    		progressdialog = ProgressDialog.show(getParent(),"", "SYNCING...", true);
		    	 	    		}
		 	    		});
								// setSelectedLocationintable returns false when the sync fails; in
								// that case the dialog is closed and an error is shown whose OK
								// button finishes this screen.
								SyncLogic syncLogic = new SyncLogic(getParent());
								if(!syncLogic.setSelectedLocationintable(selLocId)){
									runOnUiThread(new Runnable() {
		 	    				@Override
		 	    				public void run() {
		 	    					if(progressdialog != null && progressdialog.isShowing())
				 	    		    		{
				 	    		    			progressdialog.dismiss();
				 	    		    		}
		 	    					}
		 	    				});
									// Posted after the dismiss block, so on the UI thread the
									// dialog closes before the error appears; the check mark set
									// earlier is not reset.
									runOnUiThread(new RunShowDialogMsg("Unable to Sync.","Unable to sync App and collect recent changes to the App."));
								}else{
									// The following steps run only after a successful sync, in
									// this order. First the global selection is updated. Then the
									// user's default location is stored and the food list is
									// reloaded for the new selection. Last, the Find Us list, if
									// it has been created, is refreshed on the UI thread.
									AppConstants.selLocationId = selLocId;
								
								// Stores the new default location for the current user id, on the
								// worker thread.
								UserAcountBusinessLayer objUserAccBL = new UserAcountBusinessLayer();
		       		   			objUserAccBL.UpdateDefaultLocation(selLocId,AppConstants.objUserInfo.UserId);
		       		   			FoodItemsManager objFoodItemsManager = new FoodItemsManager();
		       		   			// Vector.clone makes a shallow copy, so the shared list is a
		       		   			// separate Vector from the one the manager returned, holding the
		       		   			// same item objects.
		       		   			AppConstants.vectFoodItemsList	=	(Vector)objFoodItemsManager.selectFoodItemsBySelectedLocation().clone();
		       		   			// These three shared flags are set to true after every successful
		       		   			// location change.
		       		   			AppConstants.IS_HOME = true;
								AppConstants.IS_MENU = true;
								AppConstants.IS_OFFER = true;
								// Static call made on the worker thread, after the food list has
								// been replaced.
								CalendarActivity.getEventData();
								// btnRight stays unclickable after a successful selection, unless
								// the 500 ms re-enable posted by setDelay runs after this line.
								btnRight.setClickable(false);
								runOnUiThread(new Runnable() {
				 	    			
		    	 	    		@Override
		    	 	    		public void run() {
		    	 	    			// Closes the sync dialog, then refreshes the Find Us list
		    	 	    			// through its static instance only if that screen has been
		    	 	    			// created.
		    	 	    			if(progressdialog != null && progressdialog.isShowing())
		 	    		    		{
		 	    		    			progressdialog.dismiss();
		 	    		    		}
		 	    					if(FindUsActivity.findUsActivity != null)
		 	    						FindUsActivity.findUsActivity.RefreshOfSublist();
		    	 	    		}
		 	    		});
								}
			}
		}).start();

					
					 }
				
			}
		  });
		  
			
			 }
			 // Opens the FindUsLocation screen with the shown location under the
			 // "SelectedLocation" key, as a child of the same parent.
			 btnFindUs.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
				setDelay();	
				
				 Intent i = new Intent(FindUsLocationDetailActivity.this,FindUsLocation.class);
				 Bundle bundle = new Bundle();
				 bundle.putSerializable("SelectedLocation",locationObject);
				 i.putExtras(bundle);
				 ((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", i);
				 }
				   });
			 // The location name is wrapped in a font tag whose style comes from the theme; the
			 // value is joined into the markup as is, so characters such as < in it are read as
			 // HTML.
			 tvLocationName.setText(Html.fromHtml(""
						+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
						+ locationObject.LocationName
						+ "</font>"));
			// Street, City, State, Zip and Country go on separate lines through <br>; an empty
			// field still adds its <br>, so an empty State leaves a blank line between City and
			// Zip.
			tvLocationAddress.setText(Html.fromHtml(""
					+"<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.Street
					+ "<br>"
					+ locationObject.City
					+ "<br>"
					+ locationObject.State
					+ "<br>"
					+ locationObject.Zip
					+ "<br>"
					+ locationObject.Country
					+ "</font>"));
			
			tvPhoneNumber.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.Phone
					+ "</font>"));
			// Monday and Tuesday times go through the same font-tag wrapper; Wednesday to Sunday
			// below are set as plain text.
			tvMonStTime.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.MondayStartTime
					+ "</font>"));
			tvMonEndTime.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.MondayEndTime
					+ "</font>"));
			tvTueStTime.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.TuesdayStartTime
					+ "</font>"));
			tvTueEndTime.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.TuesdayEndTime
					+ "</font>"));
			// Plain text, not HTML; the font from getFontStyle below still applies to these views.
			tvWedStTime.setText(locationObject.WednesdayStartTime);
			tvWedEndTime.setText(locationObject.WednesdayEndTime);
			tvThuStTime.setText(locationObject.ThursdayStartTime);
			tvThuEndTime.setText(locationObject.ThursdayEndTime);
			tvFriStTime.setText(locationObject.FridayStartTime);
			tvFriEndTime.setText(locationObject.FridayEndTime);
			tvSatStTime.setText(locationObject.SaturdayStartTime);
			tvSatEndTime.setText(locationObject.SaturdayEndTime);
			tvSunStTime.setText(locationObject.SundayStartTime);
			tvSunEndTime.setText(locationObject.SundayEndTime);
			
			// Second slots follow the same split: Monday and Tuesday wrapped in HTML, the other
			// days as plain text.
			tvMonStTime2.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.MondayStartTime2
					+ "</font>"));
			tvMonEndTime2.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.MondayEndTime2
					+ "</font>"));
			tvTueStTime2.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.TuesdayStartTime2
					+ "</font>"));
			tvTueEndTime2.setText(Html.fromHtml(""
					+ "<font style='"+AppConstants.customCollection.FontStyle+"'>"
					+ locationObject.TuesdayEndTime2
					+ "</font>"));
			tvWedStTime2.setText(locationObject.WednesdayStartTime2);
			tvWedEndTime2.setText(locationObject.WednesdayEndTime2);
			tvThuStTime2.setText(locationObject.ThursdayStartTime2);
			tvThuEndTime2.setText(locationObject.ThursdayEndTime2);
			tvFriStTime2.setText(locationObject.FridayStartTime2);
			tvFriEndTime2.setText(locationObject.FridayEndTime2);
			tvSatStTime2.setText(locationObject.SaturdayStartTime2);
			tvSatEndTime2.setText(locationObject.SaturdayEndTime2);
			tvSunStTime2.setText(locationObject.SundayStartTime2);
			tvSunEndTime2.setText(locationObject.SundayEndTime2);

			// Fonts are applied after the text is set, for all 31 name, address, phone and time
			// views.
			AppConstants.getFontStyle(tvLocationName);
			AppConstants.getFontStyle(tvLocationAddress);
			AppConstants.getFontStyle(tvPhoneNumber);
			AppConstants.getFontStyle(tvMonStTime);
			AppConstants.getFontStyle(tvMonEndTime);
			AppConstants.getFontStyle(tvTueStTime);
			AppConstants.getFontStyle(tvTueEndTime);
			AppConstants.getFontStyle(tvWedStTime);
			AppConstants.getFontStyle(tvWedEndTime);
			AppConstants.getFontStyle(tvThuStTime);
			AppConstants.getFontStyle(tvThuEndTime);
			AppConstants.getFontStyle(tvFriStTime);
			AppConstants.getFontStyle(tvFriEndTime);
			AppConstants.getFontStyle(tvSatStTime);
			AppConstants.getFontStyle(tvSatEndTime);
			AppConstants.getFontStyle(tvSunStTime);
			AppConstants.getFontStyle(tvSunEndTime);
			
			AppConstants.getFontStyle(tvMonStTime2);
			AppConstants.getFontStyle(tvMonEndTime2);
			AppConstants.getFontStyle(tvTueStTime2);
			AppConstants.getFontStyle(tvTueEndTime2);
			AppConstants.getFontStyle(tvWedStTime2);
			AppConstants.getFontStyle(tvWedEndTime2);
			AppConstants.getFontStyle(tvThuStTime2);
			AppConstants.getFontStyle(tvThuEndTime2);
			AppConstants.getFontStyle(tvFriStTime2);
			AppConstants.getFontStyle(tvFriEndTime2);
			AppConstants.getFontStyle(tvSatStTime2);
			AppConstants.getFontStyle(tvSatEndTime2);
			AppConstants.getFontStyle(tvSunStTime2);
			AppConstants.getFontStyle(tvSunEndTime2);


			
			// These four containers are looked up only here, after the hours section; of them,
			// rlWebSite and rlReserve get their visibility below.
			rlWebSite=(RelativeLayout)llFindUsLocationView.findViewById(R.id.rlWebSite);
			rlReserve=(RelativeLayout)llFindUsLocationView.findViewById(R.id.rlReserve);
			llSocialMedia = (LinearLayout)llFindUsLocationView.findViewById(R.id.llSocialMedia);
			llMediaLibrary = (LinearLayout)llFindUsLocationView.findViewById(R.id.llMediaLibrary);
			//to check empty view of comment
				if(!locationObject.LocationComment.equalsIgnoreCase("")){
					// The comment text is set and styled only when it is non-empty; otherwise the
					// whole comments section is hidden.
					llComments.setVisibility(View.VISIBLE);
					tvComment.setText(locationObject.LocationComment);
					AppConstants.getFontStyle(tvComment);
				}
				else
					llComments.setVisibility(View.GONE);
			
			// The website row is driven by WebSiteName and the reservation row by ReservationURL;
			// an empty string hides its row.
			if(!locationObject.WebSiteName.equalsIgnoreCase(""))
           		rlWebSite.setVisibility(View.VISIBLE);
           	else
           		rlWebSite.setVisibility(View.GONE);
           	if(!locationObject.ReservationURL.equalsIgnoreCase(""))
           		rlReserve.setVisibility(View.VISIBLE);
           	else
           		rlReserve.setVisibility(View.GONE);
			
			// The review header is shown when either review flag equals "1"; with ReadReviewYealp
			// "1" and ReadReviewsearch "0" the header and the Yelp button show and the search
			// button is hidden.
			if(!locationObject.ReadReviewYealp.equalsIgnoreCase("1") && !locationObject.ReadReviewsearch.equalsIgnoreCase("1") )
           		 tvReadReview.setVisibility(View.GONE);
           	else
           		 tvReadReview.setVisibility(View.VISIBLE);
			
			//Yelp & Search review buttons
			if(!locationObject.ReadReviewYealp.equalsIgnoreCase("1"))
				btnReadReviewYealp.setVisibility(View.GONE);
			else
				btnReadReviewYealp.setVisibility(View.VISIBLE);
			// Each review button follows only its own flag, matching the header rule above.
			if(!locationObject.ReadReviewsearch.equalsIgnoreCase("1"))
				btnCitySearch.setVisibility(View.GONE);
			else
				btnCitySearch.setVisibility(View.VISIBLE);
           	
           	// The media header is hidden only when both PhotoAvailable and VideoAvailable are 0;
           	// one non-zero count keeps it visible.
           	if(locationObject.PhotoAvailable == 0 && locationObject.VideoAvailable == 0)
           		tvMediaLibrary .setVisibility(View.GONE);
           	else
           		tvMediaLibrary.setVisibility(View.VISIBLE);
           	
           	if(locationObject.PhotoAvailable == 0)
           	{
           		btnPhotoAvailable.setVisibility(View.GONE);
           	}
           	else
           	{
           		btnPhotoAvailable.setVisibility(View.VISIBLE);
           		// The LocationId tag is set only on visible media buttons; their click handlers
           		// read it back with getTag.
           		btnPhotoAvailable.setTag(locationObject.LocationId);
           	}
           		
           	
           	if(locationObject.VideoAvailable == 0)
           	{
           		btnVideoAvailable.setVisibility(View.GONE);
           	}
           	else
           	{
           		btnVideoAvailable.setVisibility(View.VISIBLE);
           		btnVideoAvailable.setTag(locationObject.LocationId);
           	}
           	
           	// The social media header is hidden only when all four links are empty; each button
           	// below follows its own link.
           	if(locationObject.Facebook.equalsIgnoreCase("") && locationObject.Twitter.equalsIgnoreCase("") && locationObject.Foursquare.equalsIgnoreCase("") && locationObject.Youtube.equalsIgnoreCase(""))
           		tvSocialMedia .setVisibility(View.GONE);
           	else
               	tvSocialMedia.setVisibility(View.VISIBLE);
           	
           	
           	if(!locationObject.Facebook.equalsIgnoreCase(""))
           	{
           		btnFaceBook.setVisibility(View.VISIBLE);
           	}
           	else
           	{
           		btnFaceBook.setVisibility(View.GONE);
           	}
           		
           	
           	if(!locationObject.Twitter.equalsIgnoreCase(""))
           	{
           		btnTwitter.setVisibility(View.VISIBLE);
           	}
           	else
           	{
           		btnTwitter.setVisibility(View.GONE);
           	}
           		
           	
           	if(!locationObject.Foursquare.equalsIgnoreCase(""))
           	{
           		btnFourSquare.setVisibility(View.VISIBLE);
           	}
           	else
           	{
           		btnFourSquare.setVisibility(View.GONE);
           	}
           		
           	
           	if(!locationObject.Youtube.equalsIgnoreCase(""))
           	{
           		btnYouTube.setVisibility(View.VISIBLE);
           	}
           	else
           	{
           		btnYouTube.setVisibility(View.GONE);
           	}
           
           
           // phone is null when the call row was hidden above, so this tag is set only from a
           // usable number when the row is visible.
           btnCallUs.setTag(phone);
		   // Asks for confirmation before calling; the number comes from the button's tag, not
		   // from the location object.
		   btnCallUs.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(final View v) {
					setDelay();
					
					
					final String phonenum = v.getTag().toString();
				
					AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getParent());	
			    		// The title puts the business name and the location name on two lines.
			    		alertDialog1.setTitle(AppConstants.objUserInfo.BusinessName+":"+"\n"+locationObject.LocationName);
						alertDialog1.setMessage("Call "+phonenum+"?");
						// "No" is placed on the positive button and "Yes" on the negative one;
						// only "Yes" calls makePhoneCall, which is inherited, with the tapped
						// view.
						alertDialog1.setPositiveButton("No", new DialogInterface.OnClickListener() 
						{public void onClick(DialogInterface dialog, int which) 
						{dialog.dismiss();}});
			    		alertDialog1.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
				    		{public void onClick(DialogInterface dialog, int which) 
				    			{
				    			 makePhoneCall(v);
				    		     }});
					alertDialog1.show();
					
					}});
				
		   // Opens the location's website in WebViewDemo2 with the link, an icon resource and a
		   // title, as a child of the parent.
		   btnWebSite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					setDelay();	
						
						Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo2.class);
						intent.putExtra(AppConstants.LINK,locationObject.WebSiteName);
						intent.putExtra(AppConstants.DRAWABLE, R.drawable.info1);
						intent.putExtra(AppConstants.TITLE, "Website");
						((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
					
					}
					});
		   
		   // Same as the website button but with CalenderWebsite and its own title; nothing in
		   // this method changes the visibility of rlCalendarWebsite.
		   btnCalendarWebsite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo2.class);
					intent.putExtra(AppConstants.LINK,locationObject.CalenderWebsite);
					intent.putExtra(AppConstants.DRAWABLE, R.drawable.info1);
					intent.putExtra(AppConstants.TITLE, "Calendar Website");
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   // Review links open in WebViewDemo under the "SocializerLink" key, with "ActivityName"
		   // naming the source; the search button below differs only in link and name.
		   btnReadReviewYealp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.ReadReviewYealpLink);
					intent.putExtra("ActivityName", "Yelp");
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   btnCitySearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.ReadReviewSearchLink);
					intent.putExtra("ActivityName", "Search");
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   // The social buttons pass only "SocializerLink" and no "ActivityName", unlike the
		   // review and reservation buttons.
		   btnFaceBook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.Facebook);
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   btnTwitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.Twitter);
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   
		   btnFourSquare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();	
					Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.Foursquare);
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   
		   btnYouTube.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
					intent.putExtra("SocializerLink",locationObject.Youtube);
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
				
				}
				});
		   
		   
		   // The reservation link opens in WebViewDemo with the name "Reservation".
		   btnReservationUrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();
				Intent intent = new Intent(FindUsLocationDetailActivity.this, WebViewDemo.class);
				intent.putExtra("ActivityName", "Reservation");
					intent.putExtra("SocializerLink",locationObject.ReservationURL);
					((AnimatedActivity)getParent()).startChildActivity("FindUsLocationDetailActivity", intent);
					
				
				}
				});
		   
		   // Photos and videos open the same FindusMediaByLocation screen, told apart by the
		   // "type" extra, and are started under the "HomeMediaByCategory" id instead of this
		   // screen's id.
		   btnPhotoAvailable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();
				// Reads the LocationId set as the tag when the button was made visible.
				String locationId = v.getTag().toString();
					Intent intent = new Intent(FindUsLocationDetailActivity.this, FindusMediaByLocation.class);
					intent.putExtra("type", "photos");
					intent.putExtra("LocationId", locationId);
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaByCategory", intent);
				
				}
				});
		   
		   btnVideoAvailable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				setDelay();
				String locationId = v.getTag().toString();
					Intent intent = new Intent(FindUsLocationDetailActivity.this, FindusMediaByLocation.class);
					intent.putExtra("type", "videos");
					intent.putExtra("LocationId", locationId);
					((AnimatedActivity)getParent()).startChildActivity("HomeMediaByCategory", intent);
				
				}
				});
			 
	}
	
	/**
	 * Disables all clickable views and re-enables them after a short delay
	 */
	public void setDelay()
	{
		// Fourteen views are disabled at once, so a second tap anywhere among them during the
		// delay is ignored; btnCalendarWebsite is not among them.
		btnFindUs.setClickable(false);
		btnCallUs.setClickable(false);
		btnWebSite.setClickable(false);
		btnReadReviewYealp.setClickable(false);
		btnCitySearch.setClickable(false);
		btnFaceBook.setClickable(false);
		btnTwitter.setClickable(false);
		btnFourSquare.setClickable(false);
		btnYouTube.setClickable(false);
		btnReservationUrl.setClickable(false);
		btnPhotoAvailable.setClickable(false);
		btnVideoAvailable.setClickable(false);
		btnRight.setClickable(false);
		ivLocation.setClickable(false);
		
		// Handler() binds to the calling thread's looper; every caller here is a click handler on
		// the UI thread, so the re-enable runs on the UI thread.
		Handler handler = new Handler();
    	// Re-enables the same fourteen views after 500 ms: a tap at 0 ms blocks a second tap at
    	// 200 ms, and a tap at 600 ms is handled again.
    	handler.postDelayed(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			btnFindUs.setClickable(true);
    			btnCallUs.setClickable(true);
    			btnWebSite.setClickable(true);
    			btnReadReviewYealp.setClickable(true);
    			btnCitySearch.setClickable(true);
    			btnFaceBook.setClickable(true);
    			btnTwitter.setClickable(true);
    			btnFourSquare.setClickable(true);
    			btnYouTube.setClickable(true);
    			btnReservationUrl.setClickable(true);
    			btnPhotoAvailable.setClickable(true);
    			btnVideoAvailable.setClickable(true);
    			btnRight.setClickable(true);
    			ivLocation.setClickable(true);
    		}
    	},500); 
   }
	/**
	 * Runnable passed to runOnUiThread to show an error dialog; the constructor takes the title
	 * first and the message second.
	 */
	class RunShowDialogMsg implements Runnable{
		private String strMsg,titleMsg;
		public RunShowDialogMsg(String titleMsg,String strMsg) {
			this.strMsg = strMsg;
			this.titleMsg = titleMsg;
		}

		public void run() {
			// Built on the parent activity as the other dialogs here; it cannot be cancelled, so
			// the only way out is OK, which closes the dialog and finishes this screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(FindUsLocationDetailActivity.this.getParent());
			builder.setCancelable(false);
			builder.setMessage(strMsg);
			builder.setTitle(titleMsg);
			builder.setPositiveButton(" Ok ",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {		
					dialog.dismiss();
					FindUsLocationDetailActivity.this.finish();
				}
			});
			builder.show();
		}
	}
}
