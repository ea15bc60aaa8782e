/*
 * Serializable alert record holding message text, a link type and name, several link target ids or
 * a URL, a creation date and a status.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class PushAlertMessage extends BaseBusinessEntity implements Serializable {

	public String MessageUid = "";
	public String MessageText = "";
	public String LinkType = "";
	public String LinkName = "";
	/**
	 * Unlike every other field here, FoodItemId has no initializer and therefore starts as null
	 * rather than an empty string.
	 */
	public String FoodItemId;
	public String OfferId = "";
	public String EventId = "";
	public String WebsiteUrl = "";
	public String CreationDate = "";
	public String bStatus = "";
}
