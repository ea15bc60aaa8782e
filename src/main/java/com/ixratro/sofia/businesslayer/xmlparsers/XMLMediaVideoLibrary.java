package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.FoodItemMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;

import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Reads the video library, shaped like the photo library: <MediaVideoGallery> with a
 * GeneralGallery of GeneralMedia, a LocationGallery of LocationMedia and a FoodItemGallery of
 * FoodItemMedia. The location and menu item videos are also handed to AppConstants, which the
 * find-us media screen shows.
 */
public class XMLMediaVideoLibrary extends XMLObjectParser {
	public Vector<GeneralMedia> vectGeneralMedia;
	public Vector<LocationMedia> vectLocationMedia;
	public Vector<FoodItemMedia> vectFoodItemMedia;

	public XMLMediaVideoLibrary() {
		super(GeneralMedia.class, LocationMedia.class, FoodItemMedia.class);
		vectGeneralMedia = list(GeneralMedia.class);
		vectLocationMedia = list(LocationMedia.class);
		vectFoodItemMedia = list(FoodItemMedia.class);
	}

	@Override
	public void endDocument() throws SAXException {
		AppConstants.vectLocationMedia = vectLocationMedia;
		AppConstants.vectFoodItemMedia = vectFoodItemMedia;
	}
}
