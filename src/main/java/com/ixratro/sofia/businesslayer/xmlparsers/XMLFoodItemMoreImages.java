/*
 * Turns a food item images XML response into FoodItemImages records collected in the static
 * vectFoodItemImages list, which every instance and caller shares. startElement clears the text
 * buffer and opens a record for each string element, characters gathers the text, and endElement
 * stores it. Each record copies the ItemId read so far, so the ItemId element must close before
 * the string elements that belong to it.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.objects.FoodItemImages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLFoodItemMoreImages extends BaseParser {
	Boolean currentElement = false;
	String currentValue;
	/**
	 * Static, so each parse replaces this list when its FoodItemImages element opens, and readers
	 * see only the latest result.
	 */
	public static Vector<FoodItemImages>vectFoodItemImages= new Vector<FoodItemImages>();
	public String ItemId;
	 public FoodItemImages foodItemImages;
	String key;
	int selectedItem;
	String value;
	public boolean isStringTag=false;
	static String kFoodItemImages = "FoodItemImages";
	static String kItemId = "ItemId";
	static String kImageList = "ImageList";
	static String kstring = "string";

	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase(kFoodItemImages)) {
			vectFoodItemImages=new Vector<FoodItemImages>();
		}
		if (localName.equalsIgnoreCase(kstring)){
			foodItemImages=new FoodItemImages();
			// The ItemId is copied when the string element opens, so a later ItemId does not
			// change records already built.
			foodItemImages.ItemId=ItemId;
			isStringTag=true; 
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase(kItemId)) {
			ItemId = currentValue;
		}else if (localName.equalsIgnoreCase(kImageList)) {
		
		} else if (localName.equalsIgnoreCase(kstring)) {
			if (isStringTag) {
				 // point to the large version of the image instead of the small one
				 if(currentValue.contains("Small")){
					 // Example: "dish_Small.jpg" becomes "dish_Larg.jpg"; replace changes every
					 // occurrence in the path.
					 currentValue=currentValue.replace("Small", "Larg");
				 }

				foodItemImages.ImageString=currentValue;
				vectFoodItemImages.add(foodItemImages);
				isStringTag=false;
			}
		}
		else if (localName.equalsIgnoreCase(kFoodItemImages)) {
 
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) {
			// SAX may deliver one text node in several chunks, so the pieces are appended until
			// the end tag.
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
