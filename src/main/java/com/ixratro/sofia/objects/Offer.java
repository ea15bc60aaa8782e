/*
 * Offer or event record holding text, type, dates and times, links, media, display options and the
 * locations it applies to; EventCell groups these by date.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class Offer extends BaseBusinessEntity implements Serializable
{
	/**
	 * The constructor empties most of these, but DefaultView, Gradient, the six IsTitleBar and
	 * IsSelected fields, EventVideoThumb and OfferCount stay null.
	 */
	public String OfferId, OfferTypeId, OfferText, OfferTypeName, ExpirationDate, EventName, EventStartTime, EventEndTime, EventDate, EventImage, EventURL, Phone, TicketURL, EventActive, bStatus, orderNo, EventVedio, IsAllowSharing, isEventRepeat, EventDes, DefaultView, Gradient, IsTitleBar1DefaultView, IsTitleBar1Gradient, IsTitleBar2DefaultView, IsTitleBar2Gradient, IsSelectedDefaultView, IsSelectedGradient, EventVideoThumb, EndDate, StartDate, Video, PhoneNo, OfferCount, Description;

	/**
	 * These int flags are not set in the constructor, so each starts at 0.
	 */
	public int IsDescription, IsVideo, IsPhoneNo, IsWebsite, IsGoDirectWebLink;

	public String IsWebLink, WebLinkUrl;

	/**
	 * Starts as an empty list, so callers can add location ids without creating it first.
	 */
	public ArrayList<OfferEventLocationId> LocationId;

	public String offerLocationNames;

	public Offer()
	{
		super();

		OfferId = "";
		OfferTypeId = "";
		OfferText = "";
		OfferTypeName = "";
		ExpirationDate = "";
		EventName = "";
		EventStartTime = "";
		EventEndTime = "";
		EventDate = "";
		EventImage = "";
		EventURL = "";
		Phone = "";
		TicketURL = "";
		EventActive = "";
		bStatus = "";
		orderNo = "";
		EventVedio = "";
		IsAllowSharing = "";
		isEventRepeat = "";
		EventDes = "";
		IsWebLink = "";
		WebLinkUrl = "";
		StartDate = "";
		EndDate = "";
		Video = "";
		PhoneNo = "";
		Description = "";
		LocationId = new ArrayList<OfferEventLocationId>();
		offerLocationNames = "";

	}
}
