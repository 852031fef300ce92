/* Stand-in for the AP ad SDK's initializer of the Kwai ad SDK (neither is served by a registry): only
 * the members the tree calls. There is no Kwai SDK here, so init fails. */
package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;

public final class KwaiSdkInitializer {
    private KwaiSdkInitializer() {
    }

    public static void initialize(String configKey, DeepLinkTipsHandler handler) {
        handler.showDeepLinkTips("the Kwai SDK is not available");
    }
}
