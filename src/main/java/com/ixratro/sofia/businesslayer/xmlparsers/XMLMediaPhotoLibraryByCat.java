/*
 * Parses the same media gallery XML shape as the full photo library parser, but fills the shared
 * static lists in AppConstants for other code to read instead of passing lists to managers.
 * startElement assigns a new shared list when a gallery opens and creates a new item object with
 * one kind flag set. endElement copies leaf text into the current item and appends the item to its
 * shared list at the item end tag. Gallery end tags do nothing, so items become visible in
 * AppConstants as soon as each one closes.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLMediaPhotoLibraryByCat extends BaseParser {
	String key;
	String value;
 
	int selectedItem;
	public static String kMediaPhotoGallery = "MediaPhotoGallery";
	public static String kGeneralGallery = "GeneralGallery";
	public static String kGeneralMedia = "GeneralMedia";
	public static String kCatName = "CatName";
	public static String kCatOrder = "CatOrder";
	public static String ksGeneralId = "sGeneralId";
	public static String kName = "Name";
	public static String kMediaItemName = "MediaItemName";
	public static String kMediaItemNameBig = "MediaItemNameBig";	
	public static String kThumbnailPath = "ThumbnailPath";	
	public static String kDescription = "Description";
	public static String kIsActive = "IsActive";
	public static String kOrderNo = "OrderNo";
	public static String kbStatus = "bStatus";
	public static String kLocationGallery = "";
	public static String kLocationMedia = "";
	public static String kLocMediaId = "";
	public static String kLocItemName = "";

	public static String kFansGallery = "";
	public static String kFanMedia = "";
	public static String kExactImage = "";
	public static String kFansGalleryUid = "";
	public static String kFanName = "";
	public static String kEMailId = "";
	public static String kFanImgName = "";
	public static String kFanComment = "";
	
	/**
	 * Set only between a start tag and the next end tag, so text after a closing tag is ignored.
	 */
	Boolean currentElement = false;
	/**
	 * One of these is set when an item opens and stays set after it closes, routing shared tags to
	 * the most recent item kind.
	 */
	Boolean isGeneralMedia=false;
	Boolean isLocationMedia=false;
	Boolean isFansMedia=false;
	String currentValue;
	public GeneralMedia generalMedia;
	public LocationMedia locationMedia;
	public FansMedia fansMedia;
	
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		// Each start tag clears the buffer, so only leaf element text is complete when endElement
		// runs.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase(kGeneralGallery)) {
			// A new Vector replaces the shared field, so code still holding the old reference
			// keeps the earlier items while the field shows only this parse.
			AppConstants.vectGeneralMedia=new Vector<GeneralMedia>();
		}
		if (localName.equalsIgnoreCase(kGeneralMedia)) {
			// A fresh object per item keeps fields from one item from leaking into the next.
			generalMedia=new GeneralMedia();
			isGeneralMedia=true;
			isLocationMedia=false;
			isFansMedia=false;
		}
		if (localName.equalsIgnoreCase(kLocationGallery)) {
			AppConstants.vectLocationMedia=new Vector<LocationMedia>();
		}
		if (localName.equalsIgnoreCase(kLocationMedia)) { 
			locationMedia=new LocationMedia();
			isGeneralMedia=false;
			isLocationMedia=true;
			isFansMedia=false;
		}
		if (localName.equalsIgnoreCase(kFansGallery)) {
			AppConstants.vectFansMedia=new Vector<FansMedia>();
		}
		if (localName.equalsIgnoreCase(kFanMedia)) { 
			fansMedia=new FansMedia();
			isGeneralMedia=false;
			isLocationMedia=false;
			isFansMedia=true;
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// CatOrder, sGeneralId, Name and MediaItemNameBig go to generalMedia without a flag check,
		// assuming a GeneralMedia item has been opened.
		if (localName.equalsIgnoreCase(kCatOrder)) {
			generalMedia.CatOrder =  currentValue;
		}
		 else if (localName.equalsIgnoreCase(ksGeneralId)) {
			generalMedia.sGeneralId =  currentValue;
		}
		 else if (localName.equalsIgnoreCase(kName)) {
			// Unlike the full photo library parser, Name is stored exactly as received, with no
			// removal of literal CDATA markers.
			generalMedia.Name =  currentValue;
		}
		
		 else if (localName.equalsIgnoreCase(kMediaItemName)) {
			 if (isGeneralMedia) {
				 generalMedia.MediaItemName =  currentValue;				}
			 if (isLocationMedia){
				locationMedia.MediaItemName =  currentValue;				}	
		}
		 else if (localName.equalsIgnoreCase(kMediaItemNameBig)) {
				 generalMedia.MediaItemNameBig =  currentValue;				 
		}
		 else if (localName.equalsIgnoreCase(kThumbnailPath)) {
			 // ThumbnailPath is routed by the kind flags to whichever current object matches.
			 if (isGeneralMedia) {
				 generalMedia.ThumbnailPath =  currentValue;				}
			 if (isLocationMedia){
				 locationMedia.ThumbnailPath =  currentValue;				}	
			 if (isFansMedia){
				 fansMedia.ThumbnailPath =  currentValue;				} 
		}
		 else if (localName.equalsIgnoreCase(kDescription)) {
			 // Description is kept for general and location items without marker removal; inside a
			 // fan item it is dropped.
			 if (isGeneralMedia) {
				 generalMedia.Description =  currentValue;				}
			 if (isLocationMedia){
				 locationMedia.Description =  currentValue;				}	
		}
		 else if (localName.equalsIgnoreCase(kIsActive)) {
			 // IsActive is kept for general and fan items; location items ignore it.
			 if (isGeneralMedia) {
				 generalMedia.IsActive =  currentValue;				}			 
			 if (isFansMedia){
				 fansMedia.IsActive =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kOrderNo)) {
			 if (isGeneralMedia) {
				 generalMedia.OrderNo =  currentValue;				}			 
			 if (isFansMedia){
				 generalMedia.OrderNo =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kbStatus)) {
			 if (isGeneralMedia) {
				 generalMedia.bStatus =  currentValue;				} 
			 if (isLocationMedia) {
				 generalMedia.bStatus =  currentValue;				}
			 if (isFansMedia){
				 generalMedia.bStatus =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kExactImage)) {
			
			 if (isGeneralMedia){
				 locationMedia.ExactImage =  currentValue;				}
			 if (isFansMedia){
				 fansMedia.ExactImage =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kLocMediaId)) {
			// The location and fan fields from here on assume the matching item object has been
			// created by its start tag.
			locationMedia.LocMediaId =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kLocItemName)) {
			locationMedia.LocItemName =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kFansGalleryUid)) {
			 fansMedia.FansGalleryUid =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kFanName)) {
			 fansMedia.FanName =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kEMailId)) {
			 fansMedia.EMailId =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kFanImgName)) {
			 fansMedia.FanImgName =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kFanComment)) {
			 fansMedia.FanComment =  currentValue;				}
		 
		 else if (localName.equalsIgnoreCase(kGeneralMedia)) {
			 // The item is appended to the shared list at its end tag, so a response cut off part
			 // way leaves the items completed so far in AppConstants.
			 AppConstants.vectGeneralMedia.add(generalMedia);					}
		 else if (localName.equalsIgnoreCase(kGeneralGallery)) {					}
		 else if (localName.equalsIgnoreCase(kLocationMedia)) {
			 AppConstants.vectLocationMedia.add(locationMedia);					}
		 else if (localName.equalsIgnoreCase(kLocationGallery)) {					}
		 else if (localName.equalsIgnoreCase(kFanMedia)) {
			 AppConstants.vectFansMedia.add(fansMedia);					}
		 else if (localName.equalsIgnoreCase(kFansGallery)) {					}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) {
			// Text may arrive in several chunks, so pieces are appended until endElement clears
			// currentElement.
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
