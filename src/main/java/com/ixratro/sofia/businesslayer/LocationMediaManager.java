package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.LocationMedia;

import java.util.Vector;

/** Keeps the locations' media gallery in the LocationMedia table. */
public class LocationMediaManager {

	/** Replaces what the last download stored. */
	public boolean InsertLocationMedia(Vector<LocationMedia> vectLocationMedia) {
		return BaseBusinessLayer.replaceObjects("LocationMedia", vectLocationMedia);
	}
}
