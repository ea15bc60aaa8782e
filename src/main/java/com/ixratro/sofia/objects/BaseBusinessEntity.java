/*
 * Empty superclass of many records here; its public no-arg constructor lets its serializable
 * subclasses deserialize.
 */
package com.ixratro.sofia.objects;

public class BaseBusinessEntity
{
	
	public BaseBusinessEntity()
	{
		super();
		
	}
}
