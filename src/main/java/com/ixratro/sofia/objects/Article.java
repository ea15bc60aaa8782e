/*
 * Plain article record of eleven public String fields that callers fill directly after
 * construction.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class Article extends BaseBusinessEntity implements Serializable
{
	public String ArticleId, UserId, ArticleTitle, Logo, videourl, imageurl, Description, OrderNo, Active, BGImage, dModificationDate;
	
	/**
	 * Every field starts as an empty string rather than null, so a read before assignment returns
	 * "".
	 */
	public Article()
	{
		super();
		
		ArticleId = "";
		UserId = "";
		ArticleTitle = "";
		Logo = "";
		videourl = "";
		imageurl = "";
		Description = "";
		OrderNo = "";
		Active = "";
		BGImage = "";
		dModificationDate = "";
	}
}
