/*
 * Reads a modified-modules XML response into one ModifiedModules object and publishes it through
 * AppConstants.modifiedModules when the ModifiedModules element closes. The object is created only
 * by that element's start tag, so ModulesModified and serverdate must be nested inside it.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.ModifiedModules;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLGetModifiedTable extends BaseParser {
	Boolean currentElement = false;
	String currentValue;
	String key;
	int selectedItem;
	String value;
 
	static String kModifiedModules = "ModifiedModules";
	static String kModulesModified = "ModulesModified";
	static String kserverdate = "serverdate";
	public ModifiedModules modifiedModules;
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase(kModifiedModules)) {
			modifiedModules=new ModifiedModules();
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase(kModulesModified)) {
			// The text is stored as received, with no trimming or parsing.
			modifiedModules.ModulesModified = currentValue;
		}
		else if (localName.equalsIgnoreCase(kserverdate)) {
			modifiedModules.serverdate = currentValue;
		}
		else if (localName.equalsIgnoreCase(kModifiedModules)) {
			// Publishing happens only at this end tag, so a response cut off before it leaves the
			// previous AppConstants value in place.
			AppConstants.modifiedModules=modifiedModules;
		} 
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) {
			// Text can arrive in several chunks, so pieces are appended until endElement clears
			// currentElement.
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
