/*
 * Serializable wrapper around a single location id, empty string until set.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class SelectedLocation extends BaseBusinessEntity implements Serializable {

	public String LocationId = "";

}
