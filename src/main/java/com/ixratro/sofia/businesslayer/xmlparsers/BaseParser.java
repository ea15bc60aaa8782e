/*
 * Shared base for the SAX handlers below: it carries separator constants, a Context slot and
 * Obj2String, which turns null into an empty string and anything else into its toString().
 */
package com.ixratro.sofia.businesslayer.xmlparsers;

import android.content.Context;

import org.xml.sax.helpers.DefaultHandler;

public class BaseParser  extends DefaultHandler{
	final public static String sep=",";
	final public static String apostrophe = "'"; 
	public Context context;
	public String Obj2String(Object ob)
	{
		String obval="";
		try
		{
			obval=(ob==null?"":ob.toString());
			
		}
		catch(Exception ex)
		{
			obval="";
			ex.printStackTrace();
		}	
		return obval;
	}
}
