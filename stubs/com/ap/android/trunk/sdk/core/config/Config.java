/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.config;

/** The SDK's build settings. */
public class Config {
    public static final String SDK_MAIN_PKG = "com.ap.android.trunk.sdk";
    public static final String RELEASE_ID = "";
    public static final String SDK_CHANNEL = "";
    public static final boolean BLOCK_SPECIFIC_DEVICE = false;

    /** A class name under the SDK's main package. */
    public static String splicing(String name) {
        return SDK_MAIN_PKG + "." + name;
    }
}
