/*
 * Callback for a sync that is interrupted or completes with a result.
 */
package com.ixratro.sofia.controls;

public interface SyncListener {
	void onSyncInterrupt();

	void onSyncCompleted(SyncResult result);
}
