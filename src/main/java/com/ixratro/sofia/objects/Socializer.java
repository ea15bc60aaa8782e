/*
 * Serializable record for a socializer entry: its name, link, image, id and owner, paired on/off
 * flags and links for several social networks, creation and modification dates, status, an email
 * list and contact text.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class Socializer extends BaseBusinessEntity implements Serializable {
	public String SocializerName = "";
	public String SocializerLink = "";
	public String SocializerImage = "";
	public String SocializerId = "";
	public String UserId = "";
	/**
	 * Each Is* flag is a string paired with the link field declared right after it, and both
	 * default to empty strings.
	 */
	public String IsFaceBook = "";
	public String FaceBookLink = "";
	public String IsTwitter = "";
	public String TwitterLink = "";
	public String IsYouTube = "";
	public String YouTubeLink = "";
	public String IsFourSquare = "";
	public String FourSquareLink = "";
	public String IsMeetUp = "";
	public String MeetUpLink = "";
	public String CreationDate = "";
	public String ModificationDate = "";
	public String Status = "";
	public String SocializerEmailList = "";
	public String SocializerContactUs = "";

}
