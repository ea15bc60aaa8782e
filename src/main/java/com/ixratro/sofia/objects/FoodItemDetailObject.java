/*
 * Holds a FoodItems vector with a position starting at 0 and a parent name that defaults to fixed
 * text rather than empty.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.Vector;

public class FoodItemDetailObject implements Serializable
{
	public int				itemPosition;
	public String			parentName;
	public Vector<FoodItems>	vectFoodItemsForSelected;

	public FoodItemDetailObject()
	{
		super();

		itemPosition = 0;
		parentName = "Browse this Category";
		vectFoodItemsForSelected = new Vector<FoodItems>();
	}
}
