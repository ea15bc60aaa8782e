/*
 * Parses an article list from XML with SAX and appends each finished Article to the shared
 * AppConstants.vectArticle. startElement clears the text buffer and creates a new Article when an
 * Article element opens, and characters collects text. endElement copies the collected text into
 * the Article field whose element name matches, ignoring case, and adds the Article to the shared
 * list when its element closes. Field elements must sit inside an Article, since they write to the
 * object created when it opened.
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.common.AppConstants;
import com.ixratro.sofia.objects.Article;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLFetchArticles extends BaseParser {

	public Article article;
	
	Boolean currentElement = false;
	String currentValue;
	String key;
	String value;
	Boolean isPageInfo = false;
	int selectedItem;
	
	static String kArrayOfArticle = "ArrayOfArticle";
	static String kArticle = "Article";
	static String kArticleId = "ArticleId";
	static String kUserId = "UserId";
	static String kArticleTitle = "ArticleTitle";
	static String kLogo = "Logo";
	static String kvideourl = "videourl";
	static String kimageurl = "imageurl";
	static String kDescription = "Description";
	static String kOrderNo = "OrderNo";
	static String kActive = "Active";
	static String kBGImage = "BGImage";
	static String kdModificationDate = "dModificationDate";
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		
		// Each opening tag starts a fresh value, so an element's text holds only what follows its
		// own opening tag.
		currentValue = "";
		currentElement =true;
    	
    	/*
         <Article>
    	         	<ArticleId>int</ArticleId>
    	         	<UserId>int</UserId>
    	         	<ArticleTitle>string</ArticleTitle> 
    	         	<Logo>string</Logo>
    	         	<imageurl>string</imageurl>
    	         	<Description>string</Description>
    	         	<OrderNo>int</OrderNo>
    	         	<Active>boolean</Active>
    	         	<BGImage>boolean</BGImage>
    	         	<dModificationDate>dateTime</dModificationDate>
    	      	</Article>
    	*/
		
		if (localName.equalsIgnoreCase(kArticle))
		{
			article = new Article();
		}
		
	}
	
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Clearing the flag stops characters from collecting the whitespace between a closing tag
		// and the next opening tag.
		currentElement =false;
		if(localName.equalsIgnoreCase(kArticle))
		{
			// The list is not cleared here, so each parse adds to whatever it already holds. All
			// fields are stored as text, including ids, order numbers and flags.
			AppConstants.vectArticle.add(article);
		}
		else if(localName.equalsIgnoreCase(kArticleId))
		{
			article.ArticleId = currentValue;
		}
		else if(localName.equalsIgnoreCase(kUserId))
		{
			article.UserId = currentValue;
		}
		else if(localName.equalsIgnoreCase(kArticleTitle))
		{
			article.ArticleTitle = currentValue;
		}
		else if(localName.equalsIgnoreCase(kLogo))
		{
			article.Logo = currentValue;
		}
		else if(localName.equalsIgnoreCase(kvideourl))
		{
			article.videourl = currentValue;
		}
		else if(localName.equalsIgnoreCase(kimageurl))
		{
			article.imageurl = currentValue;
		}
		else if(localName.equalsIgnoreCase(kDescription))
		{
			article.Description = currentValue;
		}
		else if(localName.equalsIgnoreCase(kOrderNo))
		{
			article.OrderNo = currentValue;
		}
		else if(localName.equalsIgnoreCase(kActive))
		{
			article.Active = currentValue;
		}
		else if(localName.equalsIgnoreCase(kBGImage))
		{
			article.BGImage = currentValue;
		}
		else if(localName.equalsIgnoreCase(kdModificationDate))
		{
			article.dModificationDate = currentValue;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		// Only text that arrives while an element is open is recorded. It is appended, so text
		// delivered in pieces is kept whole.
		if(currentElement)
		{
			currentValue += new String(ch,start,length);
		}
	}
	
}
