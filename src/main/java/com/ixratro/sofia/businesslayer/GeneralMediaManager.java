package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.GeneralMedia;

import java.util.Vector;

/** Keeps the general media gallery in the GeneralMedia table. */
public class GeneralMediaManager {

	/** Replaces what the last download stored. */
	public boolean InsertGeneralMedia(Vector<GeneralMedia> vectGeneralMedia) {
		return BaseBusinessLayer.replaceObjects("GeneralMedia", vectGeneralMedia);
	}
}
