/*
 * Location id, three special prices and a status as strings, each null until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MyLocationId extends BaseBusinessEntity implements Serializable
{
	public String	FoodLocationId,LocSpecialPrice,LocSpecialPrice2,LocSpecialPrice3,LocStatus;
}
