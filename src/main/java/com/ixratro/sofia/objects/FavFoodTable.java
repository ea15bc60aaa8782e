/*
 * Favorite food entry; the constructor empties the three id strings but leaves FoodPrimaryKey at
 * its default 0.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FavFoodTable extends BaseBusinessEntity implements Serializable
{
	public String			CatId, MenuId, FoodId;
	public int				FoodPrimaryKey;

	public FavFoodTable()
	{
		super();

		CatId = "";
		MenuId = "";
		FoodId = "";
	}
}
