package com.ixratro.sofia;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixratro.sofia.businesslayer.OffersBusinessLayer;
import com.ixratro.sofia.common.AppConstants;

/**
 * The tabs Home, Menu and Find Us, each holding its activity group. The int extra "selectedId"
 * picks the tab shown first. After a location change (AppConstants.IS_HOME / IS_MENU), the Home or
 * Menu tab starts its first screen afresh when it is selected again.
 */
public class TabActivityDemo extends TabActivity {
	/** Set once the splash screen has started the app. */
	public static boolean tabActivityDemo;
	public static TabWidget tabWidget;
	private static TabActivityDemo instance;
	private static final String[] TAGS = { "home", "menu", "findus" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		final TabHost tabHost = getTabHost();
		addTab(tabHost, TAGS[0], "Home", HomeGroupActivity.class);
		addTab(tabHost, TAGS[1], "Menu", MenuGroupActivity.class);
		addTab(tabHost, TAGS[2], "Find Us", FindUsGroupActivity.class);
		tabWidget = getTabWidget();
		for (int i = 0; i < TAGS.length; i++) {
			final int index = i;
			tabWidget.getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (index != tabHost.getCurrentTab() && isChanged(index))
						getLocalActivityManager().destroyActivity(TAGS[index], true);
					tabHost.setCurrentTab(index);
				}
			});
		}
		tabHost.setCurrentTab(getIntent().getIntExtra("selectedId", 0));
	}

	private void addTab(TabHost tabHost, String tag, String label, Class<?> group) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(new Intent(this, group)));
	}

	/** Whether a location change left the tab showing another location; the flag clears. */
	private static boolean isChanged(int index) {
		boolean changed = index == 0 ? AppConstants.IS_HOME : index == 1 && AppConstants.IS_MENU;
		if (index == 0)
			AppConstants.IS_HOME = false;
		else if (index == 1)
			AppConstants.IS_MENU = false;
		return changed;
	}

	/** The back key goes to the tab's group, which hands it to its current screen. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getCurrentActivity() != null)
			return getCurrentActivity().dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/** Shows the offer in the current tab. */
	public static void getOffers(String offerId) {
		Intent intent = new Intent(instance, OfferInfoActivity.class);
		intent.putExtra("OfferObject", new OffersBusinessLayer().SelectOffer(offerId));
		((AnimatedActivity) instance.getCurrentActivity()).startChildActivity("OfferInfoActivity", intent);
	}
}
