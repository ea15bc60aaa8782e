/*
 * Plain alert-type record whose five public String fields the constructor sets to empty strings,
 * so none starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class AlertType extends BaseBusinessEntity implements Serializable
{
	public String AlertTypeId, TypeName, Status, OrderNo, CreationDate;
	
	public AlertType()
	{
		super();
		
		AlertTypeId = "";
		TypeName = "";
		Status = "";
		OrderNo = "";
		CreationDate = "";
	}
}
