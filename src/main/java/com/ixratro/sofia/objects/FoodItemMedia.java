/*
 * Five String media fields with no constructor, so each starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FoodItemMedia extends BaseBusinessEntity implements Serializable
{
	public String	UId,ItemName, bStatus, ThumbnailPath, VideoPath;
}
