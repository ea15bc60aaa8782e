package com.ixratro.sofia.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's ActivityGroup fake, so that the real ActivityGroup runs. */
@Implements(ActivityGroup.class)
public class ShadowActivityGroupReal extends ShadowEmbeddedActivity {
}
