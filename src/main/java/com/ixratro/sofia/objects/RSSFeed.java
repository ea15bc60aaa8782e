/*
 * Serializable record of one feed's id, name, link, logo, order and owner, with every field
 * starting null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class RSSFeed extends BaseBusinessEntity implements Serializable {

	public String RSSId;
	public String RSSName;
	public String RSSLink;
	/**
	 * Held as text, so sorting on it unparsed would put "10" before "9".
	 */
	public String OrderNo;
	public String UserId;
	public String RSSLogo;
	public String RSSFeed;
	public String ArrayOfRSSFeed;
}
