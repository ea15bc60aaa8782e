/*
 * Holds the app's state as static fields that screens read and write directly, with no locking or
 * accessors. The device's size feeds the ratios that scale positions given for 320x480. The
 * session's location choice falls back to the user's stored default. The business's FontStyle
 * string is parsed into a typeface on demand. Parsers replace the content vectors;
 * XMLMediaVideoLibrary, for one, assigns its location and menu item video lists here when its
 * parse ends. The delay helpers disable a view and re-enable it later through the view's own
 * message queue.
 */
package com.ixratro.sofia.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ixratro.sofia.objects.Article;
import com.ixratro.sofia.objects.CustomCollection;
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.FoodItemImages;
import com.ixratro.sofia.objects.FoodItemMedia;
import com.ixratro.sofia.objects.FoodItems;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.IPhoneUserSocializer;
import com.ixratro.sofia.objects.LocationMedia;
import com.ixratro.sofia.objects.LocationObject;
import com.ixratro.sofia.objects.MediaCategory;
import com.ixratro.sofia.objects.MenuCategory;
import com.ixratro.sofia.objects.MenuType;
import com.ixratro.sofia.objects.ModifiedModules;
import com.ixratro.sofia.objects.PageInfo;
import com.ixratro.sofia.objects.SearchKeyword;
import com.ixratro.sofia.objects.UserDetails;
import com.ixratro.sofia.objects.WikiInfoObjects;
import com.ixratro.sofia.objects.foodCategoryRelation;
import com.ixratro.sofia.objects.foodcomment;

import java.io.File;
import java.util.Vector;

/** The app's shared state: the device's size, keys, flags, the selected location and the loaded content. */
public class AppConstants {
	/**
	 * These defaults match the 320x480 base, so both ratios stay 1 until the fields are set to the
	 * real screen size.
	 */
	public static int DEVICE_WIDTH = 320;
	public static int DEVICE_HEIGHT = 480;
	public static int STATUS_BAR_HEIGHT;
	public static File appCacheDir;

	/** The preferences file; APP_STATUS in it is "false" until the first login prompt was answered. */
	public static final String Appname = "Sofia";
	public static final String APP_STATUS = "AppStatus";
	public static final String LINK = "link";
	public static final String DRAWABLE = "drawable";
	public static final String TITLE = "title";
	public static final String GOOGLE_VIEWER_URL = "http://docs.google.com/gview?embedded=true&url=";

	public static boolean isAppStartFirstTime;
	public static boolean isDefaultHomeClickable = true;
	public static boolean IS_HOME, IS_MENU, IS_OFFER;
	public static boolean settings_AllowUseofcurrentlocation = true;
	public static boolean settings_AcceptPushTextNotfi = true;

	public static String selLocationId = "";
	public static UserDetails objUserInfo = new UserDetails();
	public static CustomCollection customCollection = new CustomCollection();
	public static ModifiedModules modifiedModules;

	public static Vector<LocationObject> vecCatSubList = new Vector<LocationObject>();
	public static Vector<MenuCategory> vecMenuCategory = new Vector<MenuCategory>();
	public static Vector<MenuType> vecMenuType = new Vector<MenuType>();
	public static Vector<Article> vectArticle = new Vector<Article>();
	public static Vector<FansMedia> vectFanMedia = new Vector<FansMedia>();
	public static Vector<FansMedia> vectFansMedia = new Vector<FansMedia>();
	public static Vector<FoodItemImages> vectFoodItemImages = new Vector<FoodItemImages>();
	public static Vector<FoodItemMedia> vectFoodItemMedia = new Vector<FoodItemMedia>();
	public static Vector<FoodItems> vectFoodItems = new Vector<FoodItems>();
	public static Vector<FoodItems> vectFoodItemsList = new Vector<FoodItems>();
	public static Vector<GeneralMedia> vectGeneralMedia = new Vector<GeneralMedia>();
	/**
	 * This one, vectKeywordTable and vectMediaCategories start null, unlike the other vectors, so
	 * readers must check them before use.
	 */
	public static Vector<IPhoneUserSocializer> vectIPhoneUserSocializer;
	public static Vector<SearchKeyword> vectKeywordTable;
	public static Vector<LocationMedia> vectLocationMedia = new Vector<LocationMedia>();
	public static Vector<LocationObject> vectLocationObject = new Vector<LocationObject>();
	public static Vector<MediaCategory> vectMediaCategories;
	public static Vector<PageInfo> vectPageInfo = new Vector<PageInfo>();
	public static Vector<WikiInfoObjects> vectWikiInfo = new Vector<WikiInfoObjects>();
	public static Vector<foodCategoryRelation> vectfoodCategoryRelation = new Vector<foodCategoryRelation>();
	public static Vector<foodcomment> vectfoodcomment = new Vector<foodcomment>();

	/** The location the user chose in this session, else the one stored for the user. */
	public static String getSelectedLocationId() {
		// A null or empty session choice falls back to the stored default, so setting
		// selLocationId to "" returns to the default.
		if (selLocationId != null && selLocationId.length() > 0)
			return selLocationId;
		return objUserInfo.DefaultLocation;
	}

	public static int getVersion(Context context) {
		try {
			// The version code is raised to at least 1, and any lookup failure also gives 1, so
			// callers always get a positive number.
			return Math.max(1, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return 1;
		}
	}

	/** Screen size against the 320x480 screen that positions are given for. */
	public static float getDeviceWidthRatio() {
		// For example, a 480-pixel-wide screen gives 1.5, so an x of 100 in the base layout
		// becomes 150.
		return DEVICE_WIDTH / 320f;
	}

	public static float getDeviceHeightRatio() {
		return DEVICE_HEIGHT / 480f;
	}

	/** Applies the business's FontStyle ("font-family:serif;font-weight:bold;font-style:italic"). */
	public static void getFontStyle(TextView textView) {
		applyFontStyle(textView, Typeface.NORMAL);
	}

	/** Menu notes take the business's font in italics. */
	public static void getFontStyleForMenuNote(TextView textView) {
		applyFontStyle(textView, Typeface.ITALIC);
	}

	private static void applyFontStyle(TextView textView, int style) {
		String family = null;
		// A missing FontStyle is read as empty, which leaves the family null and the style as
		// given.
		String fontStyle = customCollection.FontStyle == null ? "" : customCollection.FontStyle;
		for (String part : fontStyle.split(";")) {
			String[] pair = part.split(":");
			// Parts without exactly one colon are skipped, such as the empty piece after a
			// trailing semicolon.
			if (pair.length != 2)
				continue;
			// Names and values are trimmed and lower-cased, so "Font-Weight: Bold" still matches.
			String name = pair[0].trim().toLowerCase(), value = pair[1].trim().toLowerCase();
			if (name.equals("font-family"))
				family = value;
			else if (name.equals("font-weight") && value.equals("bold"))
				style |= Typeface.BOLD;
			else if (name.equals("font-style") && value.equals("italic"))
				style |= Typeface.ITALIC;
		}
		// Bold and italic are OR-ed onto the base style, so "font-weight:bold" with the menu
		// note's ITALIC gives BOLD_ITALIC. A null family gives the default typeface.
		textView.setTypeface(Typeface.create(family, style));
	}

	/** Keeps a view from taking a second tap for 300 ms. */
	public static void setDelay(View view) {
		delay(view, 300);
	}

	/** The "my location" buttons wait a second. */
	public static void setDelay1(View view) {
		delay(view, 1000);
	}

	public static void setDelayImage(View view) {
		delay(view, 1000);
	}

	/**
	 * The view ignores taps until the runnable posted through it makes it clickable again after
	 * the given milliseconds.
	 */
	private static void delay(final View view, int millis) {
		view.setClickable(false);
		view.postDelayed(new Runnable() {
			public void run() {
				view.setClickable(true);
			}
		}, millis);
	}
}
