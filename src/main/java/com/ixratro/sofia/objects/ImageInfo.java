/*
 * Page id, status and image path strings, each null until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class ImageInfo extends BaseBusinessEntity implements Serializable
{
	public String pageId, status, imagePath;
}
