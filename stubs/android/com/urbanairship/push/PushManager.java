/*
 * Stand-in for the push service SDK (com.urbanairship), a push service that cannot be had here.
 * It keeps the app's settings and hands pushes that a test or a run delivers to the intent receiver.
 */
package com.urbanairship.push;

public class PushManager {
	private static final PushManager shared = new PushManager();
	private static boolean pushEnabled;
	private final PushPreferences preferences = new PushPreferences();
	private Class<?> intentReceiver;

	public static PushManager shared() {
		return shared;
	}

	public static void enablePush() {
		pushEnabled = true;
	}

	public static void disablePush() {
		pushEnabled = false;
	}

	public static boolean isPushEnabled() {
		return pushEnabled;
	}

	public PushPreferences getPreferences() {
		return preferences;
	}

	public void setIntentReceiver(Class<?> receiver) {
		intentReceiver = receiver;
	}

	public Class<?> getIntentReceiver() {
		return intentReceiver;
	}
}
