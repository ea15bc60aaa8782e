/*
 * Pairs an event id with a date string, both starting empty; EventCellComparator sorts these by
 * the date.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class EventDateRelation extends BaseBusinessEntity implements Serializable
{
	public String	EventId, eventDate;

	public EventDateRelation()
	{
		super();

		EventId = "";
		eventDate = "";
	}
}
