/*
 * Media item record whose eleven String fields all start empty.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class GeneralMedia extends BaseBusinessEntity implements Serializable
{
	/**
	 * CatOrder and ThumbnailPath get "" both here and again in the constructor, so removing either
	 * assignment leaves the start value unchanged.
	 */
	public String CatOrder = "",
			sGeneralId,
			Name,
			MediaItemName,
			MediaItemNameBig,
			ThumbnailPath = "",
			Description,
			IsActive,
			OrderNo,
			bStatus,
			CatName;

	public GeneralMedia()
	{
		super();

		CatOrder = "";
		sGeneralId = "";
		Name = "";
		MediaItemName = "";
		MediaItemNameBig = "";
		ThumbnailPath = "";
		Description = "";
		IsActive = "";
		OrderNo = "";
		bStatus = "";
		CatName = "";
	}
}
