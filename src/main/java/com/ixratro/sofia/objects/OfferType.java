/*
 * Serializable record of an offer type's id, name and status, each starting as an empty string
 * rather than null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class OfferType extends BaseBusinessEntity
		implements Serializable {

	public String OfferTypeId = "";
	public String TypeName = "";
	public String bStatus = "";
}
