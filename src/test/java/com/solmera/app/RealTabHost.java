package com.solmera.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost runs its own code here, as on a device: Robolectric's ShadowTabHost puts the tab
 * indicators into the host itself instead of its TabWidget (so a tap on one does nothing and the
 * bar does not lay out), and announces every setCurrentTab, even of the tab already showing.
 * Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** A tab's spec runs its own code too (its indicator and content, its tag). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
