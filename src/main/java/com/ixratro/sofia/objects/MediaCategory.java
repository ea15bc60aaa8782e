/*
 * Category order and name strings, each null until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MediaCategory extends BaseBusinessEntity implements Serializable
{
	public String	CatOrder,CatName;
}
