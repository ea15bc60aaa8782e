/*
 * One column name and its value from a query row.
 */
package com.ixratro.sofia.database;

public class DictionaryEntry {
	public String key;
	public Object value;
}
