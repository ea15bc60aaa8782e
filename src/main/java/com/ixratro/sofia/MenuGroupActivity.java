/*
 * Hosts the menu section's child screens and starts the first one: the web view when getGoDirect
 * returns 1, the menu type list otherwise.
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.os.Bundle;

import com.ixratro.sofia.businesslayer.LocationBusinessLayer;

public class MenuGroupActivity extends AnimatedActivity {
    
	public static MenuGroupActivity menuStack;
	LocationBusinessLayer locationBusinessLayer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // Set on each onCreate, so it points to the latest instance.
        menuStack = this;
        locationBusinessLayer = new LocationBusinessLayer();
       
        if(locationBusinessLayer.getGoDirect() == 1)
        	startChildActivity("Menu", new Intent(this,MenuTypeWebViewActivity.class));
        else
        	startChildActivity("Menu", new Intent(this,MenuTypeActivity.class));
    }

}
