/*
 * Parses a media photo gallery XML response holding general, location and fan galleries, builds
 * one GeneralMedia, LocationMedia or FansMedia per item, and hands each finished gallery list to
 * its manager for insertion. startElement starts a fresh list for each gallery and a fresh object
 * for each item, setting one of three kind flags. endElement writes leaf text into the object the
 * flags select for shared tags such as ThumbnailPath, or into a fixed object for kind-specific
 * tags. Items join their list at their own end tag and the list is inserted at the gallery end
 * tag, so items must be nested inside their gallery.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.businesslayer.FansMediaManager;
import com.ixratro.sofia.businesslayer.GeneralMediaManager;
import com.ixratro.sofia.businesslayer.LocationMediaManager;
import com.ixratro.sofia.objects.FansMedia;
import com.ixratro.sofia.objects.GeneralMedia;
import com.ixratro.sofia.objects.LocationMedia;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLMediaPhotoLibrary extends BaseParser {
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
	
	public static String kLocationGallery = "LocationGallery";
	public static String kLocationMedia = "LocationMedia";
	public static String kLocMediaId = "LocMediaId";
	public static String kLocItemName = "LocItemName";

	public static String kFansGallery = "FansGallery";
	public static String kFanMedia = "FanMedia";
	public static String kExactImage = "ExactImage";
	public static String kFansGalleryUid = "FansGalleryUid";
	public static String kFanName = "FanName";
	public static String kEMailId = "EMailId";
	public static String kFanImgName = "FanImgName";
	public static String kFanComment = "FanComment"; 
	
	/**
	 * True only between a start tag and the next end tag, so text that follows a closing tag is
	 * not gathered.
	 */
	Boolean currentElement = false;
	/**
	 * After an item start tag exactly one of these flags is true; they stay set after the item
	 * closes, so a shared tag outside any item goes to the last item kind seen.
	 */
	Boolean isGeneralMedia=false;
	Boolean isLocationMedia=false;
	Boolean isFansMedia=false;
	String currentValue;
	public GeneralMedia generalMedia;
	public LocationMedia locationMedia;
	public FansMedia fansMedia;
	/**
	 * Each parser instance holds its own managers; a gallery end tag passes the whole list it has
	 * built to the matching Insert method.
	 */
	GeneralMediaManager objGeneralMediaManager= new GeneralMediaManager();
	LocationMediaManager objLocationMediaManager= new LocationMediaManager();
	FansMediaManager objFansMediaManager= new FansMediaManager();
	 
	public Vector<GeneralMedia> vectGeneralMedia = new Vector<GeneralMedia>();
	public Vector<LocationMedia> vectLocationMedia = new Vector<LocationMedia>();
	public Vector<FansMedia> vectFansMedia = new Vector<FansMedia>();
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		// Every start tag clears the buffer, so a container's own text is lost once a child opens;
		// only leaf element text reaches endElement intact.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase(kGeneralGallery)) {
			// Assigning a new Vector rather than clearing the old one means a list already handed
			// to the manager is not emptied by a later gallery of the same kind.
			vectGeneralMedia=new Vector<GeneralMedia>();
		}
		if (localName.equalsIgnoreCase(kGeneralMedia)) {
			generalMedia=new GeneralMedia();
			isGeneralMedia=true;
			isLocationMedia=false;
			isFansMedia=false;
		}
		if (localName.equalsIgnoreCase(kLocationGallery)) {
			vectLocationMedia=new Vector<LocationMedia>();
		}
		if (localName.equalsIgnoreCase(kLocationMedia)) { 
			locationMedia=new LocationMedia();
			isGeneralMedia=false;
			isLocationMedia=true;
			isFansMedia=false;
		}
		if (localName.equalsIgnoreCase(kFansGallery)) {
			vectFansMedia=new Vector<FansMedia>();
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
		// CatOrder, sGeneralId, Name and MediaItemNameBig are written to generalMedia without
		// checking the flags, so they assume a GeneralMedia item has been opened.
		if (localName.equalsIgnoreCase(kCatOrder)) {
			generalMedia.CatOrder =  currentValue;
		}
		 else if (localName.equalsIgnoreCase(ksGeneralId)) {
			generalMedia.sGeneralId =  currentValue;
		}
		 else if (localName.equalsIgnoreCase(kName)) {
			 // SAX already strips real CDATA delimiters, so this removes only markers that arrive
			 // as literal text; for example an escaped "<![CDATA[Stadium]]>" becomes "Stadium".
			 currentValue=currentValue.replace("<![CDATA[", "");
			generalMedia.Name =  currentValue.replace("]]>", "");
		}
		
		 else if (localName.equalsIgnoreCase(kMediaItemName)) {
			 // MediaItemName is kept for general and location items only; inside a fan item the
			 // text is dropped.
			 if (isGeneralMedia) {
				 generalMedia.MediaItemName =  currentValue;				}
			 if (isLocationMedia){
				locationMedia.MediaItemName =  currentValue;				}	
		}
		 else if (localName.equalsIgnoreCase(kMediaItemNameBig)) {
				 generalMedia.MediaItemNameBig =  currentValue;				 
		}
		 else if (localName.equalsIgnoreCase(kThumbnailPath)) {
			 // ThumbnailPath exists on all three kinds, so the flags decide which current object
			 // receives it.
			 if (isGeneralMedia) {
				 generalMedia.ThumbnailPath =  currentValue;				}
			 if (isLocationMedia){
				 locationMedia.ThumbnailPath =  currentValue;				}	
			 if (isFansMedia){
				 fansMedia.ThumbnailPath =  currentValue;				} 
		}
		 else if (localName.equalsIgnoreCase(kDescription)) {
			 // Description gets the same literal CDATA marker removal as Name before it is routed
			 // by kind.
			 currentValue=currentValue.replace("<![CDATA[", "");
			 currentValue=currentValue.replace("]]>", "");
			 if (isGeneralMedia) {
				 generalMedia.Description =  currentValue;				}
			 if (isLocationMedia){
				 locationMedia.Description =  currentValue;				}	
			 if (isFansMedia){
				 fansMedia.Description =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kIsActive)) {
			 // IsActive and OrderNo are kept for general and fan items; for location items they
			 // are ignored.
			 if (isGeneralMedia) {
				 generalMedia.IsActive =  currentValue;				}			 
			 if (isFansMedia){
				 fansMedia.IsActive =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kOrderNo)) {
			 if (isGeneralMedia) {
				 generalMedia.OrderNo =  currentValue;				}			 
			 if (isFansMedia){
				 fansMedia.OrderNo =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kbStatus)) {
			 if (isGeneralMedia) {
				 generalMedia.bStatus =  currentValue;				} 
			 if (isLocationMedia) {
				 locationMedia.bStatus =  currentValue;				}
			 if (isFansMedia){
				 fansMedia.bStatus =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kExactImage)) {
			
			 // ExactImage is kept for location and fan items only.
			 if (isLocationMedia){
				 locationMedia.ExactImage =  currentValue;				}
			 if (isFansMedia){
				 fansMedia.ExactImage =  currentValue;				}				 
		}
		 else if (localName.equalsIgnoreCase(kLocMediaId)) {
			// LocMediaId and LocItemName assume a LocationMedia item is open, and the fan fields
			// that follow likewise assume a FanMedia item.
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
			 // An item joins its list only at its own end tag, after all of its fields have been
			 // set.
			 vectGeneralMedia.add(generalMedia);					}
		 else if (localName.equalsIgnoreCase(kGeneralGallery)) {
			 // The list goes to the manager in one call; items appearing after this point would
			 // join the same list unless another gallery tag opens.
			 objGeneralMediaManager.InsertGeneralMedia(vectGeneralMedia);					}
		 else if (localName.equalsIgnoreCase(kLocationMedia)) {
			 vectLocationMedia.add(locationMedia);					}
		 else if (localName.equalsIgnoreCase(kLocationGallery)) {
			 objLocationMediaManager.InsertLocationMedia(vectLocationMedia);					}
		 else if (localName.equalsIgnoreCase(kFanMedia)) {
			 vectFansMedia.add(fansMedia);					}
		 else if (localName.equalsIgnoreCase(kFansGallery)) {
			 objFansMediaManager.InsertFansMedia(vectFansMedia);					}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) {
			// Text may arrive in several chunks, so pieces are appended until the end tag.
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
