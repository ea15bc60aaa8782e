/*
 * Serializable link row joining an offer id to a location id and that location's phone number.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class eventlocationrelation extends BaseBusinessEntity  implements Serializable{

	public String offerid ="";
	public String locationid ="";
	public String locationphoneno = "";
}
