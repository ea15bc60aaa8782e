/*
 * Full-screen preview of an event image, opened from the event detail screen with the Offer stored
 * under "OfferEvent". Initialize turns the left header button into Close, which pops this child
 * from the parent group. It then inflates the preview layout, shows the event name on a themed
 * footer and loads the large version of the event image.
 */
package com.ixratro.sofia;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.common.AppUrls;
import com.ixratro.sofia.common.DrawableManager;
import com.ixratro.sofia.objects.Offer;

public class HomeEventImagePreview extends Base{

	private LinearLayout llEventImagePreview,llEventFooter;
	
	private ImageView ivEventImagePreview;
	
	private TextView tvEventName;
	
	private Offer offerObj;
	@Override
	public void Initialize() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		offerObj = (Offer)bundle.getSerializable("OfferEvent");
		drawableManager = new DrawableManager(this);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.edtbuttonn);
		btnLeft.setText("Close");
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent()).finishChildActivity(null);
			}
		});
		
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("Event Image");
		tvSubTitle.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		
		llEventImagePreview = (LinearLayout)inflater.inflate(R.layout.home_event_imagepreview, null);
		llBody.addView(llEventImagePreview,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		llEventFooter = (LinearLayout)llEventImagePreview.findViewById(R.id.llEventFooter);
		ivEventImagePreview = (ImageView)llEventImagePreview.findViewById(R.id.ivEventImagePreview);
		tvEventName = (TextView)llEventImagePreview.findViewById(R.id.tvEventName);
		
		tvEventName.setText(offerObj.EventName);
		tvEventName.setTextColor(Color.parseColor(AppConstants.customCollection.DivideBarText));
		llEventFooter.setBackgroundColor(Color.parseColor(AppConstants.customCollection.LargeDivide));
		AppConstants.getFontStyle(tvEventName);
		
		// This uses the same Small-to-Larg substitution as the detail screen, so both screens
		// request the same file. Here the image is loaded through fetchDrawableOnThreadTuch with
		// 0, 0 size arguments.
		String tempEventImage = offerObj.EventImage.replace("Small", "Larg");
		String imageURL = AppUrls.uploadImagePath + tempEventImage;
		drawableManager.fetchDrawableOnThreadTuch(imageURL,ivEventImagePreview,0,0);
	}
}
