package com.ixratro.sofia.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost fake, so that the real TabHost shows its tabs. */
@Implements(TabHost.class)
public class ShadowTabHostReal extends ShadowViewGroup {
}
