/*
 * Keeps each child in a map by id with its controller, its first intent and a resumed flag;
 * currentId names the child last started. startActivity reuses the child for an id or destroys and
 * rebuilds it. In single mode it pauses the previous current child, then resumes the new one. The
 * group's resume and pause reach only the current child, and destroy ends every child. Create,
 * stop and state saving do nothing.
 */
package com.ixratro.sofia.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric cannot start embedded activities, so this starts each child of an activity group
 * with Robolectric's activity controller and the group as its parent, keeping the embedded
 * activities' rules: one resumed child in single mode, an existing child resumed again when the
 * same intent asks for it, CLEAR_TOP starting it afresh.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManagerReal {
	private Activity parent;
	private boolean singleMode;
	/**
	 * Insertion order is the order in which dispatchDestroy ends the children.
	 */
	private final Map<String, Child> children = new LinkedHashMap<String, Child>();
	private String currentId;

	private static class Child {
		ActivityController<? extends Activity> controller;
		Intent intent;
		/**
		 * Mirrors the controller's state, so that resume and pause are each applied only from the
		 * other state.
		 */
		boolean resumed;
	}

	@Implementation
	protected void __constructor__(Activity parent, boolean singleMode) {
		this.parent = parent;
		this.singleMode = singleMode;
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Child child = children.get(id);
		// The child is rebuilt when CLEAR_TOP is set or when filterEquals, which ignores extras,
		// finds the intents differ; otherwise it is reused with its old intent.
		if (child != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || !child.intent.filterEquals(intent))) {
			destroyActivity(id, true);
			child = null;
		}
		// In multiple mode earlier children are never paused here, so several can stay resumed.
		if (singleMode && currentId != null && !currentId.equals(id))
			pause(children.get(currentId));
		if (child == null) {
			child = new Child();
			child.intent = intent;
			try {
				// The activity class comes from the intent's explicit component; an intent without
				// one throws NullPointerException here.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				child.controller = Robolectric.buildActivity(type, intent);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			// Set before create, so the child already has the group as its parent during onCreate
			// and when it later calls finish.
			Shadows.shadowOf(child.controller.get()).setParent(parent);
			children.put(id, child);
			child.controller.create().start().postCreate(null);
		}
		// Set before resume, so getCurrentActivity already returns this child while it resumes.
		currentId = id;
		resume(child);
		return child.controller.get().getWindow();
	}

	private void resume(Child child) {
		if (child != null && !child.resumed) {
			child.controller.resume();
			child.resumed = true;
		}
	}

	private void pause(Child child) {
		if (child != null && child.resumed) {
			child.controller.pause();
			child.resumed = false;
		}
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		Child child = children.remove(id);
		if (child == null)
			return null;
		// Keeps the invariant that currentId, when not null, is a key of children, which
		// getCurrentActivity and the dispatch methods rely on.
		if (id.equals(currentId))
			currentId = null;
		// Pausing a resumed child first keeps the controller's calls in pause, stop, destroy
		// order.
		pause(child);
		child.controller.stop().destroy();
		return child.controller.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return currentId == null ? null : children.get(currentId).controller.get();
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		Child child = children.get(id);
		return child == null ? null : child.controller.get();
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected void dispatchResume() {
		if (currentId != null)
			resume(children.get(currentId));
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (currentId != null)
			pause(children.get(currentId));
	}

	@Implementation
	protected void dispatchStop() {
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		// The keys are copied first because destroyActivity removes entries during the loop.
		for (String id : children.keySet().toArray(new String[0]))
			destroyActivity(id, finishing);
	}

	@Implementation
	protected Bundle saveInstanceState() {
		return null;
	}
}
