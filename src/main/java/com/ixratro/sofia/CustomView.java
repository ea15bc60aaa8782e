/*
 * An AbsoluteLayout that carries public fields for a y offset, a title defaulting to "new point",
 * and a bitmap.
 */
package com.ixratro.sofia;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;

public class CustomView extends AbsoluteLayout
{
	private int left = 0, top = 0, right = 60, bottom = 20;

	public int y = 22;

	public String titleName = "new point";

	public Bitmap bitmap;

	public CustomView(Context context)
	{
		super(context);
	}

}
