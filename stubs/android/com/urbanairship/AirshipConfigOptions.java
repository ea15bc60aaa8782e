/*
 * Stand-in for the push service SDK (com.urbanairship), a push service that cannot be had here.
 * It keeps the app's settings and hands pushes that a test or a run delivers to the intent receiver.
 */
package com.urbanairship;

public class AirshipConfigOptions {
	public boolean analyticsEnabled, iapEnabled, inProduction;
	public String transport, c2dmSender, productionAppKey, productionAppSecret;
}
