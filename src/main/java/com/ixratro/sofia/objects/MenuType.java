/*
 * Menu type record; the constructor empties only DefaultView, Gradient and bStatus, so the other
 * five Strings start null and orderNo starts at 0.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MenuType extends BaseBusinessEntity implements Serializable
{
	public String MenuId, TypeName, Status, bStatus, DefaultView, Gradient, CategoryCount,isMenuNote;
	public int orderNo;
		public MenuType()
	{
		super();
		DefaultView = "";
		Gradient = "";
		bStatus = "";
	}
	
}
