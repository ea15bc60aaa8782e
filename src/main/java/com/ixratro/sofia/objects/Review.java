/*
 * Review record with star rating, text, date, author and status, all as null-initialized strings;
 * it neither extends BaseBusinessEntity nor implements Serializable.
 */
package com.ixratro.sofia.objects;

public class Review {
	public String ReviewId;
	public String ReviewStar;
	public String ReviewText;
	public String Review;
	public String ReviewDate;
	public String UserEmailId;
	public String UserName;
	public String IsAnonymous;
	public String ReviewStatus;
}
