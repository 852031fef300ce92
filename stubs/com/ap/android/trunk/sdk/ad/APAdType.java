/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad;

public enum APAdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO, REWARD_VIDEO
}
