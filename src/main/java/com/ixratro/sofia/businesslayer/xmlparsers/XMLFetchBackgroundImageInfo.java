/*
 * Parses a background-image document with SAX into a list of PageInfo and attaches each image path
 * to its page by id. When BackgroundImageCollection closes, it hands the list to
 * BackgroundImageManager for storage. Pages come from a PageList and images from an ImageList, and
 * the isPageInfo flag tells the shared PageId and Status tags which object they fill. Images are
 * matched only against pages already read, so the PageList must come before the ImageList.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.businesslayer.BackgroundImageManager;
import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.ImageInfo;
import com.ixratro.sofia.objects.PageInfo;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLFetchBackgroundImageInfo extends BaseParser {
	
	BackgroundImageManager backgroundImageManager = new BackgroundImageManager();
	
	public PageInfo pageInfo;
	public  ImageInfo imageInfo;
	
	Boolean currentElement = false;
	String key;
	String value;
	Boolean isPageInfo = false;
	int selectedItem;
	
	public Vector<PageInfo> vectPageInfo = new Vector<PageInfo>();
	
	public String PAGELIST = "PageList";
	public String PAGEINFO = "PageInfo";
	public String PAGE_ID = "PageId";
	public String PAGE_NAME = "PageName";
	public String STATUS = "Status";
	public String IMAGEINFO = "ImageInfo";
	public String IMAGELIST = "ImageList";
	public String IMAGE_PATH = "ImagePath";
	public String BackgroundImageCollection = "BackgroundImageCollection";
	private StringBuffer sBuffer = null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// A new buffer for each opening tag means endElement reads only the text gathered since
		// the last opening tag.
		sBuffer = new StringBuffer();
		
		currentElement = true;
		
		if(localName.equalsIgnoreCase(BackgroundImageCollection))
		{
			
		}
		
		if(localName.equalsIgnoreCase(PAGELIST))
		{
			// PageId and Status elements belong to PageInfo until an ImageList starts
			isPageInfo = true;
			// Starting a PageList drops any pages collected from an earlier list in the same
			// parse.
			if (vectPageInfo!=null)
			{
				vectPageInfo.clear();
				
			} else {
				vectPageInfo = new  Vector<PageInfo>();
			}
		
		}
		if(localName.equalsIgnoreCase(PAGEINFO))
		{
			pageInfo = new PageInfo();
		}
		if(localName.equalsIgnoreCase(IMAGELIST))
		{
			isPageInfo = false;
		}
		if(localName.equalsIgnoreCase(IMAGEINFO))
		{
			imageInfo = new ImageInfo();
		}
		
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		
		currentElement =false;
		
		if (localName.equalsIgnoreCase(PAGEINFO))
		{
			vectPageInfo.add(pageInfo);
		}
		else if(localName.equalsIgnoreCase(IMAGEINFO))
		{
			// attach the image path to the page with the same id
			for (int i=0;i<vectPageInfo.size();i++)
			{
				// Ids are compared ignoring case, and only the first matching page is updated; an
				// image whose id matches no page is dropped. Example: if page "3" was read
				// earlier, an ImageInfo with PageId "3" and ImagePath "a.png" sets that page's
				// imagePath to "a.png".
				if (vectPageInfo.get(i).pageId.equalsIgnoreCase(imageInfo.pageId))
				{
					vectPageInfo.get(i).imagePath = imageInfo.imagePath;
					break;
				}
			}
		}
		else if(localName.equalsIgnoreCase(PAGE_ID))
		{
			if (isPageInfo) {
				pageInfo.pageId = Obj2String(sBuffer);
			} else {
				imageInfo.pageId = Obj2String(sBuffer);
			}
			
		}
		else if(localName.equalsIgnoreCase(PAGE_NAME))
		{
			pageInfo.pageName = Obj2String(sBuffer);
		}
		else if(localName.equalsIgnoreCase(STATUS))
		{
			if (isPageInfo) {
				pageInfo.status = Obj2String(sBuffer);
			} else {
				imageInfo.status = Obj2String(sBuffer);
			}
		}
		else if(localName.equalsIgnoreCase(IMAGE_PATH))
		{
			imageInfo.imagePath = Obj2String(sBuffer);
		}
		
		else if(localName.equalsIgnoreCase(PAGELIST))
		{
			
		}
		else if(localName.equalsIgnoreCase(BackgroundImageCollection))
		{
			if(AppConstants.isAppStartFirstTime)
			{
				// This shares the same vector object rather than a copy, so later changes to
				// vectPageInfo are seen through AppConstants.
				AppConstants.vectPageInfo = vectPageInfo;
			}
			
			// Pages are stored only when at least one was read.
			if (vectPageInfo.size()>0)
			{
				backgroundImageManager.InsertDetails(vectPageInfo);
			}
		}
		
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		
		try
		{
			// Unlike the other parsers, this one appends text whether or not an element is open.
			// Empty chunks are ignored, and so is text that arrives before the first opening tag,
			// while the buffer is still null.
			if(ch != null && length != 0)
			{
				if(sBuffer != null)
				{
					sBuffer.append(ch,start,length);
				}
			}
			
		}
		catch(Exception ex)
		{
		}
		
	}

}
