/*
 * Parses the media category answer, gathering each MediaCategory element into a single vector.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.objects.MediaCategory;

import java.util.Vector;

/** Reads the media categories: <ArrayOfMediaCategory><MediaCategory><CatOrder/><CatName/>... */
public class XMLFetchMediaCategories extends XMLObjectParser {
	/**
	 * This is the parser's own list, filled during the parse and emptied when a new parse starts.
	 */
	public Vector<MediaCategory> vectMediaCategories;

	public XMLFetchMediaCategories() {
		super(MediaCategory.class);
		vectMediaCategories = list(MediaCategory.class);
	}
}
