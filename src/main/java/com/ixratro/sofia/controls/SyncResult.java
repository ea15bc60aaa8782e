/*
 * Holds a synced table's name and whether its sync finished.
 */
package com.ixratro.sofia.controls;

public class SyncResult {
	public String synTableName = "";
	public boolean isSyncCompleted = false;
}
