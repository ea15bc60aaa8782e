package com.ixratro.sofia.businesslayer;

import com.ixratro.sofia.database.DatabaseHelper;

/** The business's account details, kept in the UserDetails table. */
public class UserAcountBusinessLayer {

	/** Keeps the location the user chose as the account's default, which the next start selects. */
	public void UpdateDefaultLocation(String locationId, String userId) {
		DatabaseHelper.openDataBase().execSQL("UPDATE UserDetails SET DefaultLocation = ? WHERE UserId = ?",
				new Object[] { locationId, userId });
	}
}
