package com.ixratro.sofia.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabSpec fake, so that the real TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpecReal {
}
