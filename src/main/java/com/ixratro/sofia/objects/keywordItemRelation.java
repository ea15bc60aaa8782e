/*
 * Serializable link row joining a keyword id to an item id, with its own kyStatus string.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class keywordItemRelation extends BaseBusinessEntity implements Serializable{
	public String KeywordId ="";
	public String itemId = "";
	public String kyStatus = "";
}
