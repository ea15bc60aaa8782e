/*
 * Location media record whose seven String fields the constructor sets to empty strings, so none
 * starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class LocationMedia extends BaseBusinessEntity implements Serializable
{
	public String LocMediaId,
			LocItemName,
			MediaItemName,
			ThumbnailPath,
			bStatus,
			Description,
			ExactImage;

	public LocationMedia()
	{
		super();
		ExactImage = "";
		LocMediaId = "";
		LocItemName = "";
		MediaItemName = "";
		ThumbnailPath = "";
		bStatus = "";
		Description = "";
	}
}
