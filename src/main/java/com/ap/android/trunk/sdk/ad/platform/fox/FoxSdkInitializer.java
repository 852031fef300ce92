package com.ap.android.trunk.sdk.ad.platform.fox;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

public final class FoxSdkInitializer {

    private static boolean initialized;

    public static void initialize(String appId, DeepLinkTipsHandler deepLinkTipsHandler) {
        if (initialized) {
            deepLinkTipsHandler.hideDeepLinkTips();
            return;
        }
        try {
            ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{appId, ""});
            initialized = true;
            deepLinkTipsHandler.hideDeepLinkTips();
        } catch (Throwable th) {
            deepLinkTipsHandler.showDeepLinkTips("" + th.getMessage());
        }
    }

}
