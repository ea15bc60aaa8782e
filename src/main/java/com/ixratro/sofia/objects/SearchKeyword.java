/*
 * Serializable search keyword with id, text and status strings plus an integer OrderNo that
 * defaults to zero.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class SearchKeyword extends BaseBusinessEntity implements Serializable {

	public String KeywordId = "";
	public String KeyWord = "";
	public String Status = "";
	public int OrderNo;
}
