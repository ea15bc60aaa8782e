/*
 * Serializable link row pairing one item id with one category id.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class foodCategoryRelation extends BaseBusinessEntity implements Serializable{

	public String itemid = "";
	public String categoryid = "";

}
