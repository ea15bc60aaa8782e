package com.ixratro.sofia;

import com.ixratro.sofia.common.AppConstants;

/**
 * A web page given by the extras AppConstants.LINK (the address), DRAWABLE (the back button's
 * image) and TITLE (the subtitle), shown as WebViewDemo shows any link.
 */
public class WebViewDemo2 extends WebViewDemo {

	@Override
	public void Initialize() {
		getIntent().putExtra("SocializerLink", getIntent().getStringExtra(AppConstants.LINK));
		super.Initialize();
		btnLeft.setBackgroundResource(getIntent().getIntExtra(AppConstants.DRAWABLE, R.drawable.info1));
		tvSubTitle.setText(getIntent().getStringExtra(AppConstants.TITLE));
	}
}
