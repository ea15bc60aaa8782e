/*
 * Links a menu type id, category id and status; all three start as empty strings.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MenuTypeCatId extends BaseBusinessEntity implements Serializable
{
	public String	MenuTypeId, MenuCatId, MenuStatus;

	public MenuTypeCatId()
	{
		super();

		MenuTypeId = "";
		MenuCatId = "";
		MenuStatus = "";
	}
}
