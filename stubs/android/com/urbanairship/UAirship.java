/*
 * Stand-in for the push service SDK (com.urbanairship), a push service that cannot be had here.
 * It keeps the app's settings and hands pushes that a test or a run delivers to the intent receiver.
 */
package com.urbanairship;

import android.app.Application;

public class UAirship {
	private static Application application;
	private static AirshipConfigOptions options;

	public static void takeOff(Application app, AirshipConfigOptions configOptions) {
		application = app;
		options = configOptions;
	}

	public static Application getApplication() {
		return application;
	}

	public static AirshipConfigOptions getOptions() {
		return options;
	}
}
