package com.ixratro.sofia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratro.sofia.businesslayer.ServiceTest;
import com.ixratro.sofia.common.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/** Runs the app from its own start, SplashScreen, against the web service stand-in. */
public abstract class AppTest extends ServiceTest {
	protected TabActivityDemo tabs;

	/** Starts the app as the launcher does and waits until the splash screen opens the tabs. */
	protected TabActivityDemo startApp() {
		// A new process's state.
		AppConstants.isAppStartFirstTime = false;
		AppConstants.IS_HOME = AppConstants.IS_MENU = AppConstants.IS_OFFER = false;
		AppConstants.vectKeywordTable = null;
		final Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = waitFor(new Supplier<Intent>() {
			public Intent get() {
				return shadowOf(splash).getNextStartedActivity();
			}
		});
		tabs = Robolectric.buildActivity(TabActivityDemo.class, next).setup().get();
		idle();
		return tabs;
	}

	/** Declines the first start's login prompt, as a user may. */
	protected static void declineLogin() {
		press((AlertDialog) waitFor(() -> latestDialog()), AlertDialog.BUTTON_NEGATIVE);
	}

	/** Starts the app with the first start's login prompt declined, so that the next start opens the home screen. */
	protected HomeActivity startAtHome() {
		startApp();
		declineLogin();
		startApp();
		return (HomeActivity) screen();
	}

	/** Taps a dialog's button and lets the dialog's handler run. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Lets the main thread run what is due, and lets its clock go on by a tenth of a second. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Waits (up to 20 s) for the app's threads to bring what the supplier looks for: not null, not false. */
	protected static <T> T waitFor(Supplier<T> supplier) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			T value = supplier.get();
			if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end)
				return value;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The screen on top of the current tab's stack. */
	protected Activity screen() {
		return ((AnimatedActivity) tabs.getCurrentActivity()).getCurrentActivity();
	}

	protected void clickTab(int index) {
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
	}

	protected void pressBack() {
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Taps the shown view with this text, or the nearest of its parents that takes taps, once the
	 * screen shows it.
	 */
	protected void clickText(final String text) {
		View view = waitFor(() -> find(screen().getWindow().getDecorView(), text));
		if (view == null)
			throw new AssertionError("No \"" + text + "\" on " + screen().getClass().getSimpleName());
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		view.performClick();
		idle();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts shown in a view and its descendants, one a line. */
	protected static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}
}
