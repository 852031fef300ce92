/* Stand-in for the AP ad SDK's initializer of its Facebook (Meta Audience Network) adapter, which no
 * registry serves: only the members the tree calls. The SDK is not here, so init fails. */
package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;

public final class DraftContent {
    /** The adapter's SDK class name, which the SDK checks for; empty, as the adapter is not here. */
    public static final String type = "";

    private DraftContent() {
    }

    public static void initSdk(String configKey, DeepLinkTipsHandler handler) {
        handler.showDeepLinkTips("the Audience Network SDK is not available");
    }
}
