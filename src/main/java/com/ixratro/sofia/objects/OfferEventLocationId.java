/*
 * Plain holder for a location id, phone number and status, with no base class; all three fields
 * start as null.
 */
package com.ixratro.sofia.objects;

public class OfferEventLocationId {
	public String LocationId;
	public String LocationPhoneNo;
	public String LocStatus;
}
