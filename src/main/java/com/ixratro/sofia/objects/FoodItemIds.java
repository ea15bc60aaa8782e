/*
 * Six String fields with no constructor, so each starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FoodItemIds extends BaseBusinessEntity implements Serializable
{
	public	String FoodItemId,LocationId,LocSpecialPrice,status,LocSpecialPrice2,LocSpecialPrice3;
}
