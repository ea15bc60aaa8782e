package com.ixratro.sofia.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of a gallery item; FriendlyGallery scrolls it by the vertical part of a drag. */
public class FriendlyScrollView extends ScrollView {

	public FriendlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
