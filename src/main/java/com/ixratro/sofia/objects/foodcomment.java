/*
 * Serializable review of one item: review id, reviewer name and email, review text, star value,
 * date and status, all strings defaulting to empty.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class foodcomment extends BaseBusinessEntity implements Serializable {

	public String itemid = "";
	public String ReviewId ="";
	public String iPhoneUserName ="";
	public String iPhoneUserEmailID ="";
	public String FoodItemReview ="";
	public String ReviewStar ="";
	public String ReviewDate ="";
	public String ReviewStatus ="";
	
}
