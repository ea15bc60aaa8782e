/*
 * Fan gallery record with no constructor: only Description starts as an empty string, and every
 * other field starts null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class FansMedia extends BaseBusinessEntity implements Serializable
{
	public String FansGalleryUid,
			Description = "", IsActive,
			OrderNo,
			bStatus,
			FanImgName,
			ThumbnailPath,
			FanName,
			EMailId,
			FanComment,
			ExactImage;
}
