/*
 * Parses a CustomCollection of theme colours, font style and image names with SAX. It fills one
 * CustomCollection object and stores it through CustomCollectionManager when the closing tag is
 * reached. startElement resets the text buffer and creates the object, characters appends text
 * while an element is open, and endElement copies the text into the field named by the closing
 * tag, ignoring case. The nine colour fields are normalised on the way: an empty value gets a
 * default, and a value without '#' gets one prefixed. FontStyle and the Img fields are stored
 * exactly as read.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.businesslayer.CustomCollectionManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.CustomCollection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLFetchCustomCollection extends BaseParser {
	
	CustomCollectionManager customCollectionManager = new CustomCollectionManager();
	public CustomCollection customCollection;
	
	Boolean currentElement = false;
	String currentValue = null;
	String key;
	String value;
	int selectedItem;
	
	static String kArrayOfCustomCollection = "ArrayOfCustomCollection";
	static String kCustomCollection = "CustomCollection";
	static String kHomeScreen = "HomeScreen";
	static String kBGColor = "BGColor";
	static String kLargeDivide= "LargeDivide";
	static String kMainLabel= "MainLabel";
	static String kBannerText= "BannerText";
	static String kDivideBarText= "DivideBarText";
	static String kLineSeparator= "LineSeparator";
	static String kListText= "ListText";
	static String kListNoteText= "ListNoteText";
	static String kFontStyle= "FontStyle";
	static String kImgHome= "ImgHome";
	static String kImgInfo= "ImgInfo";
	static String kImgSettings= "ImgSettings";
	static String kImgMListView= "ImgMListView";
	static String kImgMItemDetails= "ImgMItemDetails";
	static String kImgMItemDetailsHeader= "ImgMItemDetailsHeader";
	static String kImgMUserFaver= "ImgMUserFaver";
	static String kImgMItemSearch= "ImgMItemSearch";
	static String kImgOffers= "ImgOffers";
	static String kImgLocationsList= "ImgLocationsList";
	static String kImgLocationsDetails= "ImgLocationsDetails";
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		
		// Resetting here also replaces the initial null, so characters always appends to a string.
		currentValue = "";
		currentElement =true;
    	
	/*	<CustomCollection>
    	        <HomeScreen>string</HomeScreen>
    	        <BGColor>string</BGColor>
    	        <LargeDivide>string</LargeDivide>
    	        <MainLabel>string</MainLabel>
    	        <BannerText>string</BannerText>
    	        <DivideBarText>string</DivideBarText>
    	        <LineSeparator>string</LineSeparator>
    	        <ListText>string</ListText>
    	        <ListNoteText>string</ListNoteText>
    	        <FontStyle>string</FontStyle>
    	        <ImgHome>string</ImgHome>
    	        <ImgInfo>string</ImgInfo>
    	        <ImgSettings>string</ImgSettings>
    	        <ImgMListView>string</ImgMListView>
    	        <ImgMItemDetails>string</ImgMItemDetails>
    	        <ImgMItemDetailsHeader>string</ImgMItemDetailsHeader>
    	        <ImgMUserFaver>string</ImgMUserFaver>
    	        <ImgMItemSearch>string</ImgMItemSearch>
    	        <ImgOffers>string</ImgOffers>
    	        <ImgLocationsList>string</ImgLocationsList>
    	        <ImgLocationsDetails>string</ImgLocationsDetails>
    	      </CustomCollection>*/
		
		if (localName.equalsIgnoreCase(kCustomCollection))
		{
			customCollection = new CustomCollection();
		}
		
	}
	
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Clearing the flag keeps whitespace between tags out of the next element's value.
		currentElement =false;
		if(localName.equalsIgnoreCase(kCustomCollection))
		{
			// The object is published to AppConstants only when the app starts for the first time,
			// but it is saved through the manager on every parse.
			if(AppConstants.isAppStartFirstTime)
			{
				AppConstants.customCollection = customCollection;
			}
			customCollectionManager.InsertCustomColors(customCollection);
		}
		else if(localName.equalsIgnoreCase(kHomeScreen))
		{
			// Empty colour values fall back to black here and for BGColor, to #565757 for
			// LargeDivide, and to white for the remaining colour fields.
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#000000";
			}
			
			// After the default above, the value is never empty, so this step only adds the
			// prefix. The check looks for '#' anywhere, not only at the start. Example: "ff0000"
			// becomes "#ff0000", "#00ff00" is kept, and "" becomes "#000000".
			if((!currentValue.contains("#")) && (!currentValue.equalsIgnoreCase(""))){
				currentValue = "#"+currentValue;
				
			}
			
			customCollection.HomeScreen = currentValue;
		}
		else if(localName.equalsIgnoreCase(kBGColor))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#000000";
			}

			// Same default and prefix steps as HomeScreen: "336699" becomes "#336699", and ""
			// becomes "#000000".
			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
			
			customCollection.BGColor = currentValue;
		}
		else if(localName.equalsIgnoreCase(kLargeDivide))
		{
			// A grey default applies here instead of black or white, so "" becomes "#565757".
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#565757";
			}

			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
				
			customCollection.LargeDivide = currentValue;
		}
		else if(localName.equalsIgnoreCase(kMainLabel))
		{
			// A white default applies here and to the label, bar, separator and list text fields
			// that follow: "" becomes "#ffffff", and "abc" becomes "#abc".
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}

			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
			
			customCollection.MainLabel = currentValue;
		}
		else if(localName.equalsIgnoreCase(kBannerText))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}
			
			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
			customCollection.BannerText = currentValue;
		}
		else if(localName.equalsIgnoreCase(kDivideBarText))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}

			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
			
			customCollection.DivideBarText = currentValue;
		}
		else if(localName.equalsIgnoreCase(kLineSeparator))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}
			
			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
				
			customCollection.LineSeparator = currentValue;
		}
		else if(localName.equalsIgnoreCase(kListText))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}

			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}
				
			customCollection.ListText = currentValue;
		}
		else if(localName.equalsIgnoreCase(kListNoteText))
		{
			if(currentValue.equalsIgnoreCase(""))
			{
				currentValue = "#ffffff";
			}

			if((!currentValue.equalsIgnoreCase("")) && (!currentValue.contains("#"))){
				currentValue = "#"+currentValue;
			}

			customCollection.ListNoteText = currentValue;
		}
		else if(localName.equalsIgnoreCase(kFontStyle))
		{
			// From here on, values are stored as read, with no default and no '#' prefix, so an
			// empty element leaves an empty string.
			customCollection.FontStyle = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgHome))
		{
			customCollection.ImgHome = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgInfo))
		{
			customCollection.ImgInfo = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgSettings))
		{
			customCollection.ImgSettings = currentValue;
		}
		
		else if(localName.equalsIgnoreCase(kImgMListView))
		{
			customCollection.ImgMListView = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgMItemDetails))
		{
			customCollection.ImgMItemDetails = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgMItemDetailsHeader))
		{
			customCollection.ImgMItemDetailsHeader = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgMUserFaver))
		{
			customCollection.ImgMUserFaver = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgMItemSearch))
		{
			customCollection.ImgMItemSearch = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgOffers))
		{
			customCollection.ImgOffers = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgLocationsList))
		{
			customCollection.ImgLocationsList = currentValue;
		}
		else if(localName.equalsIgnoreCase(kImgLocationsDetails))
		{
			customCollection.ImgLocationsDetails = currentValue;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		// Text is gathered only while the flag set in startElement is true, and pieces delivered
		// in several calls are joined.
		if(currentElement)
		{
			currentValue += new String(ch,start,length);
		}
	}

}
