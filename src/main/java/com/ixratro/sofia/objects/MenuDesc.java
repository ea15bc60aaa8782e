/*
 * Single menu description string, null until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class MenuDesc extends BaseBusinessEntity implements Serializable
{
	public String MenuDescription;
}
