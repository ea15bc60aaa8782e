/*
 * Serializable link row pairing one item id with one menu id.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class foodMenuRelation extends BaseBusinessEntity implements Serializable{

	public String itemid = "";
	public String menuid = "";
}
