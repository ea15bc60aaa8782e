package com.ixratro.sofia.controls;

import android.content.Context;
import android.util.AttributeSet;

/** The swipe gallery of one food item's photos; it reports the photo shown like FriendlyGallery. */
public class FoodItemGallery extends FriendlyGallery {

	public FoodItemGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
