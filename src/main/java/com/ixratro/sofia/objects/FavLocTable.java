/*
 * Favorite location entry with no constructor, so LocId starts null and LocPrimaryKey starts at 0.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FavLocTable extends BaseBusinessEntity implements Serializable
{
	public String	LocId;
	public int		LocPrimaryKey;
}
