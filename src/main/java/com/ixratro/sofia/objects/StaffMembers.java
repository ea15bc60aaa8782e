/*
 * Serializable staff member profile with name, position, description, image paths, status and star
 * strings, plus a vector of Review objects.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.Vector;

public class StaffMembers extends BaseBusinessEntity implements Serializable {
	public String sMemberId;
	public String sMemberName;
	public String sPosition;
	public String Description;
	public String Timewithrestaurant;
	public String UsersReview;
	public String MemberImg;
	public String sThumImg;
	public String sbStatus;
	public String RecommendFoodItemIdId;
	public String Stars;
	/**
	 * Starts null, so a Vector must be assigned before any review can be added.
	 */
	public Vector<Review> vectReview;

}
