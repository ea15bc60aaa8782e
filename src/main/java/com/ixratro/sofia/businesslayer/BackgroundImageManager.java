package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.PageInfo;

import java.util.Vector;

/** Keeps the background image of each page in the PageInfo table. */
public class BackgroundImageManager {

	/** Replaces what the last download stored. */
	public boolean InsertDetails(Vector<PageInfo> vectPageInfo) {
		return BaseBusinessLayer.replaceObjects("PageInfo", vectPageInfo);
	}
}
