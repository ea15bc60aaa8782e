package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.CustomCollection;

import java.util.Collections;

/** Keeps the business's colours and images in the CustomCollection table. */
public class CustomCollectionManager {

	/** Replaces what the last download stored. */
	public boolean InsertCustomColors(CustomCollection customCollection) {
		return BaseBusinessLayer.replaceObjects("CustomCollection", Collections.singletonList(customCollection));
	}
}
