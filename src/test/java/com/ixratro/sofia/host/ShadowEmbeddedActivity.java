package com.ixratro.sofia.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's finish() only marks an activity finished; on a device an embedded activity's
 * finish() hands it to its parent's finishFromChild, which this adds.
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {

	@Implementation
	@Override
	protected void finish() {
		super.finish();
		if (getParent() != null)
			getParent().finishFromChild(realActivity);
	}
}
