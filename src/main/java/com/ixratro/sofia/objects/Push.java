/*
 * Serializable holder of four public string fields with no initializers, so each starts as null
 * until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class Push extends BaseBusinessEntity implements Serializable {

	public String History, ScrollBar, Push, ArrayOfPush;
}
