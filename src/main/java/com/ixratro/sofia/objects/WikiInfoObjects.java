/*
 * Holds a wiki entry's id, name and description, each starting as an empty string.
 */
package com.ixratro.sofia.objects;

public class WikiInfoObjects extends BaseBusinessEntity {
	public String WikiId = "";
	public String WikiName = "";
	public String WikiDescription = "";
}
