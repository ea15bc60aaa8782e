/*
 * Serializable holder of a single last sync time string, empty until set.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class Sync extends BaseBusinessEntity implements Serializable {

	public String lastSyncTime = "";

}
