/*
 * Wraps one Result string, null until assigned; not Serializable.
 */
package com.ixratro.sofia.objects;

public class MyResult
{
	public String Result;
}
