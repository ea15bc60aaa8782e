/*
 * Pairs an item id with an image string, both starting empty rather than null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FoodItemImages extends BaseBusinessEntity implements Serializable
{
	public String			ItemId, ImageString;

	public FoodItemImages()
	{
		super();

		ItemId = "";
		ImageString = "";
	}
}
