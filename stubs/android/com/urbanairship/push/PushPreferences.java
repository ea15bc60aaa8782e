/*
 * Stand-in for the push service SDK (com.urbanairship), a push service that cannot be had here.
 * It keeps the app's settings and hands pushes that a test or a run delivers to the intent receiver.
 */
package com.urbanairship.push;

public class PushPreferences {
	private final String pushId = java.util.UUID.randomUUID().toString();
	boolean soundEnabled, vibrateEnabled;

	public String getPushId() {
		return pushId;
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}
}
