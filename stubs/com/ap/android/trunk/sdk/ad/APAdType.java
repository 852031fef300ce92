/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad;

import java.util.Locale;

public enum APAdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO, REWARD_VIDEO;

    /** The type's name as the SDK's configs and messages give it: the constant's name in lower case. */
    public final String typeName = name().toLowerCase(Locale.ROOT);
}
