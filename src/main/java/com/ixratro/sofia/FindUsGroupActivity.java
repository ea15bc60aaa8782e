/*
 * Chooses this activity group's first child screen from AppConstants.vectLocationObject. Exactly
 * one location opens FindUsLocationDetailActivity with that location serialized as
 * "LocationObject". Any other count, including zero, opens FindUsActivity, and both start under
 * the id "Findus".
 */
package com.ixratro.sofia;

import android.content.Intent;
import android.os.Bundle;

import com.ixratro.sofia.common.AppConstants;

public class FindUsGroupActivity extends AnimatedActivity
{
	public static FindUsGroupActivity findUsStack;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		findUsStack = this;

		if (AppConstants.vectLocationObject.size() != 1)
		{
			Intent intent = new Intent(this, FindUsActivity.class);
			startChildActivity("Findus", intent);
		} else
		{
			Intent intent = new Intent(this, FindUsLocationDetailActivity.class);

			Bundle bundleObj = new Bundle();
			bundleObj.putSerializable("LocationObject",
					AppConstants.vectLocationObject.get(0));
			intent.putExtras(bundleObj);
			startChildActivity("Findus", intent);
		}

	}

}
