/*
 * Serializable sign-up data: name, email, password, zip code, birth date, resto id, promotion
 * choice and a Result string; all fields start null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class Register extends BaseBusinessEntity implements Serializable {

	public String FirstName;
	public String LastName;
	public String Email;
	public String Password;
	public String ZipCode;
	public String DOB;
	public String Result;
	public String RestoId;
	public String EmailPromotions;
}
