/*
 * Orders LocationObject entries ascending by their int OrderNo.
 */
package com.ixratro.sofia.objects;

import java.util.Comparator;

public class LocationObjectComparator implements Comparator<LocationObject>
{
	private String	sortBy;

	public LocationObjectComparator(String strSortBy)
	{
		this.sortBy = strSortBy;
	}

	/**
	 * Only sortBy "orderno" in any case compares, so OrderNo 2 against 5 gives -1; other keys give
	 * 0 for every pair.
	 */
	public int compare(LocationObject d1, LocationObject d2)
	{
		int res = 0;

		if (sortBy.equalsIgnoreCase("orderno"))
		{
			if (d1.OrderNo > d2.OrderNo)
			{
				res = 1;
			}
			else if (d1.OrderNo < d2.OrderNo)
			{
				res = -1;
			}
		}

		return res;
	}
}
