/*
 * Root activity of the home group. On creation it stores itself in the static homeStack and pushes
 * the first child under the id "home". That child is the settings screen only when the stored app
 * status equals "false" ignoring case; any other value, including the empty default when nothing
 * was stored, opens the home screen.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixratro.sofia.common.AppConstants;

public class HomeGroupActivity extends AnimatedActivity {
	
	/**
	 * Static handle to the most recently created instance, assigned in onCreate before the first
	 * child starts.
	 */
	public static HomeGroupActivity homeStack;
	SharedPreferences myPrefs;
	SharedPreferences.Editor myPrefsEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myPrefs = getSharedPreferences (AppConstants.Appname,
				Context.MODE_PRIVATE);
		String appStatus = myPrefs.getString(AppConstants.APP_STATUS, "");
		homeStack = this;
		if(appStatus.equalsIgnoreCase("false"))
			startChildActivity("home", new Intent(this,HomeSettings.class));
		else
			startChildActivity("home", new Intent(this,HomeActivity.class));
    }
}
