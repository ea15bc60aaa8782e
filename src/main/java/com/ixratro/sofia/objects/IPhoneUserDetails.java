/*
 * User account record of seven String fields, each null until assigned.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class IPhoneUserDetails extends BaseBusinessEntity implements Serializable
{
	public String iPhoneUserId, FirstName, LastName, EmailID, Password, EmailTerm, FavItems;
}
