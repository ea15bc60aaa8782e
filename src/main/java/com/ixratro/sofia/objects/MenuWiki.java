/*
 * Wiki entry of three strings, null until assigned; not Serializable.
 */
package com.ixratro.sofia.objects;

public class MenuWiki
{
	public String	WikiUid, WikiName, WikiDesc;
}
