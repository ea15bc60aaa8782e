package com.ixratro.sofia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixratro.sofia.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start under Robolectric (the host), against the web service stand-in with its sample
 * data: SplashScreen, then each tab, printing the texts on the screen and writing a screenshot of
 * each tab to target/start-<tab>.png. The app's data is kept in target/app-data, so the next run
 * takes the later-run path. Run it as README says.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	private static final File KEPT = new File("target/app-data");
	private static final String[] FOLDERS = { "files", "shared_prefs" };

	@Test
	public void start() throws Exception {
		DatabaseHelper.closedatabase();
		DatabaseHelper._database = null;
		boolean kept = KEPT.exists();
		copy(KEPT, context.getDataDir());
		Dialog dialog = show(kept ? "A later start, with the app's kept data" : "The first start");
		if (dialog instanceof AlertDialog) {
			// The first start offers the login: the start declines it, as a user may, and starts
			// the app again, which now opens the home screen.
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			show("The next start");
		}
		copy(context.getDataDir(), KEPT);
	}

	/** Starts the app, then shows each tab: its texts, its dialog and a screenshot; returns the first tab's dialog. */
	private Dialog show(String start) throws Exception {
		System.out.println("==== " + start);
		startApp();
		Dialog first = null;
		for (int tab = 0; tab < 3; tab++) {
			clickTab(tab);
			for (int i = 0; i < 30; i++) {
				idle();
				Thread.sleep(50);
			}
			View screen = tabs.getWindow().getDecorView();
			System.out.println("== Tab " + tab + ": " + screen().getClass().getSimpleName() + "\n" + texts(screen));
			if (latestDialog() != null && latestDialog().isShowing()) {
				System.out.println("== Dialog\n" + texts(latestDialog().getWindow().getDecorView()));
				first = tab == 0 ? latestDialog() : first;
			}
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/start-" + tab + ".png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		clickTab(0);
		return first;
	}

	private static void copy(File from, File to) throws Exception {
		for (String folder : FOLDERS) {
			File[] files = new File(from, folder).listFiles();
			new File(to, folder).mkdirs();
			for (int i = 0; files != null && i < files.length; i++)
				Files.copy(files[i].toPath(), new File(to, folder + "/" + files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
