/*
 * Groups Offer objects under one date string; both start empty.
 */
package com.ixratro.sofia.objects;

import java.util.Vector;

public class EventCell
{
	public String				eventDate;
	public Vector<Offer>		vecOffersEvent;

	public EventCell()
	{
		super();

		eventDate = "";
		vecOffersEvent = new Vector<Offer>();
	}
}
