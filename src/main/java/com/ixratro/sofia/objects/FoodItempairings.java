/*
 * Pairs an item id with a paired item id; both start as empty strings.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FoodItempairings extends BaseBusinessEntity implements Serializable
{
	public String			itemid, pairid;

	public FoodItempairings()
	{
		super();

		itemid = "";
		pairid = "";
	}
}
