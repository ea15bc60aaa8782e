/*
 * Menu category record; the constructor empties most strings but starts bStatus at "0" and
 * isMenuNote at "false" as text, while the int OrderNo stays 0.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MenuCategory extends BaseBusinessEntity implements Serializable
{
	public String CatId, CategoryName, MenuTypeId, bStatus, isMenuNote, DefaultView, Gradient;
	public int OrderNo;

	public MenuCategory()
	{

		super();
		CatId = "";
		CategoryName = "";
		MenuTypeId = "";
		bStatus = "0";
		isMenuNote = "false";
		DefaultView = "";
		Gradient = "";

	}
}
