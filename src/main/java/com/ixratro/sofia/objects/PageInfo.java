/*
 * Serializable page record where only imagePath starts as an empty string, and pageId, pageName
 * and status start null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class PageInfo extends BaseBusinessEntity implements Serializable {

	public String pageId, pageName, status;
	public String imagePath = "";

}
