/*
 * Two strings and a Socializer vector, all null until assigned, as there is no constructor.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.Vector;

public class IPhoneUserSocializer extends BaseBusinessEntity implements Serializable
{
	public String			SocializerEmailList, SocializerContactUs;
	public Vector<Socializer>	vectSocializer;
}
