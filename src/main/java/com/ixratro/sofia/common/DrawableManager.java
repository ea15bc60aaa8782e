package com.ixratro.sofia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches images over HTTP on a worker thread and sets them on a view on the UI thread. Images
 * are kept by address (and size) until clear().
 */
public class DrawableManager {
	private final Context context;
	private final Map<String, Drawable> drawableMap = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DrawableManager(Context context) {
		this.context = context;
	}

	/** The image at the address, w by h when both are above 0; null when it can't be had. */
	private Drawable fetchDrawable(String urlString, int w, int h) {
		String key = urlString + "|" + w + "x" + h;
		synchronized (drawableMap) {
			if (drawableMap.containsKey(key))
				return drawableMap.get(key);
		}
		Drawable drawable = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urlString.replace(" ", "%20")).openConnection();
			InputStream is = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap != null) {
				if (w > 0 && h > 0)
					bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (drawableMap) {
			drawableMap.put(key, drawable);
		}
		return drawable;
	}

	private void fetch(final String url, final int w, final int h, final View target, final ProgressBar progress, final boolean background) {
		new Thread(new Runnable() {
			public void run() {
				final Drawable drawable = fetchDrawable(url, w, h);
				handler.post(new Runnable() {
					public void run() {
						if (progress != null)
							progress.setVisibility(View.GONE);
						if (drawable == null)
							return;
						if (background)
							target.setBackgroundDrawable(drawable);
						else
							((ImageView) target).setImageDrawable(drawable);
					}
				});
			}
		}).start();
	}

	public void fetchDrawableOnThread(String url, ImageView imageView, int w, int h) {
		fetch(url, w, h, imageView, null, false);
	}

	/** For full-screen gallery images, which callers ask for at their own size (0, 0). */
	public void fetchDrawableOnThreadTuch(String url, ImageView imageView, int w, int h) {
		fetch(url, w, h, imageView, null, false);
	}

	/** Sets the image as the view's background. */
	public void fetchDrawableOnThreadView(String url, View view, int w, int h) {
		fetch(url, w, h, view, null, true);
	}

	/** Hides the progress bar once the image has come or failed. */
	public void fetchDrawableOnThreadWithProg(String url, ImageView imageView, ProgressBar progressBar, int w, int h) {
		fetch(url, w, h, imageView, progressBar, false);
	}

	public void clear() {
		synchronized (drawableMap) {
			drawableMap.clear();
		}
	}
}
