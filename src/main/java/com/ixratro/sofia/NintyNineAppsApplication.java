/*
 * Sets up and starts the push library when the application process is created. Push is on the c2dm
 * transport with production keys and analytics and in-app purchase turned off. Once started, it
 * enables push, logs the push id, turns on sound and vibration, and sends incoming push intents to
 * NotificationReciever.
 */
package com.ixratro.sofia;

import android.app.Application;

import com.ixratro.sofia.common.AppUrls;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

public class NintyNineAppsApplication extends Application
{
	public void onCreate() 
	{
	    super.onCreate();
	    
	    AirshipConfigOptions options = new AirshipConfigOptions();
        options.analyticsEnabled = false;
        options.iapEnabled = false;
        options.transport = "c2dm";
        options.inProduction = true;
        options.c2dmSender = "push@sender.example";
        options.productionAppKey = AppUrls.kApplicationKeyPro;
		options.productionAppSecret = AppUrls.kApplicationSecretPro;
        
        // All option fields are set before takeOff, which receives the options. The PushManager
        // calls that follow run after it.
        UAirship.takeOff(this,options);
        PushManager.enablePush();
        PushPreferences prefs = PushManager.shared().getPreferences();
        Logger.info("My Application onCreate - App APID: " + prefs.getPushId());
        
        // A failure while setting the sound or vibrate preference is printed and ignored, so
        // startup still finishes.
        try 
        {
			prefs.setSoundEnabled(true);
	        prefs.setVibrateEnabled(true);
        } 
        catch (Exception e) 
        {
			e.printStackTrace();
        }
        
        PushManager.shared().setIntentReceiver(NotificationReciever.class);
	}
}
