/*
 * Pairs a module name with its last sync time, both starting empty; the class does not itself
 * implement Serializable.
 */
package com.ixratro.sofia.objects;

public class SyncObject extends BaseBusinessEntity {
	public String module = "";
	public String lastSyncTime = "";

}
