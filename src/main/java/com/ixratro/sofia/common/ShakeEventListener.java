/*
 * Turns raw accelerometer readings into shake callbacks for a single listener.
 */
package com.ixratro.sofia.common;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Calls its OnShakeListener when the accelerometer reads a shake (over 2.5 g), at most once a second of the events' own time. */
public class ShakeEventListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
	private static final long SHAKE_SLOP_TIME_MS = 1000;
	private OnShakeListener mShakeListener;
	private long mShakeTimestamp;

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		// Readings are scaled to g and combined. For example, (20, 15, 9.81) m/s² gives about
		// 2.04, 1.53 and 1 g, a force of about 2.74, which counts as a shake; a phone at rest
		// reads about 1.
		double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
		if (gForce > SHAKE_THRESHOLD_GRAVITY && mShakeListener != null) {
			// Event timestamps are in nanoseconds, so this converts them to milliseconds for the
			// one-second gap.
			long now = event.timestamp / 1000000;
			if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now)
				return;
			mShakeTimestamp = now;
			mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
	}
}
