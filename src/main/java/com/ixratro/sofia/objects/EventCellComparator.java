/*
 * Orders EventDateRelation records ascending by eventDate, compared through
 * Tools.dateValue(...).getTime().
 */
package com.ixratro.sofia.objects;

import com.ixratro.sofia.common.Tools;

import java.util.Comparator;

public class EventCellComparator implements Comparator<EventDateRelation>
{
	private String	sortBy;

	public EventCellComparator(String strSortBy)
	{
		this.sortBy = strSortBy;
	}

	/**
	 * Only sortBy "date" (any case) compares; other keys give 0 for every pair, and a null sortBy
	 * throws NullPointerException.
	 */
	public int compare(EventDateRelation d1, EventDateRelation d2)
	{
		int res = 0;

		if (sortBy.equalsIgnoreCase("date"))
		{
			if (Tools.dateValue(d1.eventDate).getTime() > Tools.dateValue(d2.eventDate).getTime())
			{
				res = 1;
			}
			else if (Tools.dateValue(d1.eventDate).getTime() < Tools.dateValue(d2.eventDate).getTime())
			{
				res = -1;
			}
		}

		return res;
	}
}
