/*
 * Serializable row tying an item to a location, with three locprise strings and an integer status
 * starting at zero.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class foodLocationRelation extends BaseBusinessEntity implements Serializable{

	public String itemid = "";
	public String locationid = "";
	public String locprise = "";
	public int status = 0;
	public String locprise2 ="";
	public String locprise3 ="";


}
