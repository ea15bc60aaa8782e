package com.ixratro.sofia;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * A tab's stack of child screens. Each child is shown in place of the one before it; a child's
 * finish(), finishChildActivity and the back key return to the previous child. Ids repeat across
 * screens, so each child gets a key of its own.
 */
public class AnimatedActivity extends ActivityGroup {
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<Intent> intents = new ArrayList<Intent>();
	private int started;
	private boolean backTracked;

	public void startChildActivity(String id, Intent intent) {
		String key = id + "#" + (started++);
		Window window = getLocalActivityManager().startActivity(key, intent);
		if (window != null) {
			keys.add(key);
			intents.add(intent);
			show(window, android.R.anim.slide_in_left);
		}
	}

	/** Returns to the previous child; the first child stays. */
	public void finishChildActivity(Intent intent) {
		if (keys.size() < 2)
			return;
		int last = keys.size() - 1;
		getLocalActivityManager().destroyActivity(keys.remove(last), true);
		intents.remove(last);
		show(getLocalActivityManager().startActivity(keys.get(last - 1), intents.get(last - 1)), android.R.anim.fade_in);
	}

	private void show(Window window, int animation) {
		setContentView(window.getDecorView());
		relayout(window.getDecorView());
		window.getDecorView().startAnimation(AnimationUtils.loadAnimation(this, animation));
	}

	/**
	 * A kept child's views lay out afresh when it is shown again: what changed while it was hidden
	 * (a list out of the window misses its adapter's changes) is then what shows.
	 */
	private static void relayout(View view) {
		view.forceLayout();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			relayout(((ViewGroup) view).getChildAt(i));
	}

	/** A child that finishes itself returns to the previous child; the first child closes the app. */
	@Override
	public void finishFromChild(Activity child) {
		if (keys.size() < 2)
			super.finishFromChild(child);
		else
			finishChildActivity(null);
	}

	/**
	 * Back goes to the current child first, so its own back handling runs; when the child leaves
	 * the key to the default handling, its onBackPressed runs on the key's release.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Activity child = getCurrentActivity();
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || child == null)
			return super.dispatchKeyEvent(event);
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			child.dispatchKeyEvent(event);
			backTracked = (event.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0;
		} else if (event.getAction() == KeyEvent.ACTION_UP && backTracked) {
			backTracked = false;
			child.onBackPressed();
		}
		return true;
	}

	/** Children make their dialogs with the group as their context; the group is shown dialog 0 of Registration. */
	@Override
	protected Dialog onCreateDialog(final int id) {
		Activity child = getCurrentActivity();
		if (!(child instanceof Registration))
			return super.onCreateDialog(id);
		Dialog dialog = ((Registration) child).onCreateDialog(id);
		// Made afresh for each showing, so that it always answers the child on screen.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				removeDialog(id);
			}
		});
		return dialog;
	}
}
