/*
 * Groups LocationObject entries under one category name; the name starts empty and the vector
 * starts empty but non-null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.Vector;

public class LocationGroupObject implements Serializable
{
	public String				CatName;
	public Vector<LocationObject>	vecSubListOfSelectedCat;

	public LocationGroupObject()
	{
		super();

		CatName = "";
		vecSubListOfSelectedCat = new Vector<LocationObject>();
	}
}
