/*
 * Stand-in for the push service SDK (com.urbanairship), a push service that cannot be had here.
 * It keeps the app's settings and hands pushes that a test or a run delivers to the intent receiver.
 */
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushManager {
	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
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

	/**
	 * A push from the service: while push is enabled, the intent receiver gets
	 * ACTION_PUSH_RECEIVED, and a notification is posted whose opening sends it
	 * ACTION_NOTIFICATION_OPENED.
	 */
	public void deliverPush(Context context, String alert) {
		if (!pushEnabled || intentReceiver == null)
			return;
		context.sendBroadcast(new Intent(ACTION_PUSH_RECEIVED).setClass(context, intentReceiver).putExtra(EXTRA_ALERT, alert));
		Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setClass(context, intentReceiver).putExtra(EXTRA_ALERT, alert);
		Notification notification = new Notification.Builder(context, "push")
				.setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(alert).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, 0, opened, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(1, notification);
	}
}
