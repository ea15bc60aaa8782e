/*
 * Feed entry with four String fields and no constructor, so each starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FeedItem extends BaseBusinessEntity implements Serializable
{
	public String Title,  Image, PublishedDate,Details;

}
