/*
 * Holds one photo entry whose single Image string starts empty, not null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class ArticlePhoto extends BaseBusinessEntity implements Serializable
{
	public String Image;
	
	public ArticlePhoto()
	{
		super();
		
		Image = "";
	}
}
