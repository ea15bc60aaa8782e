package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.objects.SearchKeyword;

import java.util.Vector;

/** The keywords that the menu search offers, kept in the SearchKeyword table. */
public class KeyWordTableManager {

	public Vector<SearchKeyword> SelectAll() {
		return BaseBusinessLayer.selectObjects(SearchKeyword.class, "SELECT * FROM SearchKeyword ORDER BY OrderNo");
	}
}
