package com.ixratro.sofia.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabActivity fake, so that the real TabActivity runs. */
@Implements(TabActivity.class)
public class ShadowTabActivityReal extends ShadowEmbeddedActivity {
}
