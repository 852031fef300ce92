package com.ap.android.trunk.sdk.ad.platform.pangle.helper;

import android.content.Context;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** Initializes the Pangle SDK once for all of the Pangle wrappers. */
public final class SdkHelper {
    public enum Singleton {
        INSTANCE;

        private final SdkHelper helper = new SdkHelper();

        public static SdkHelper getHelper(Singleton singleton) {
            return singleton.helper;
        }
    }

    public volatile boolean initialized;

    private SdkHelper() {
    }

    /** Initializes the SDK with the app id; the handler hears success (hide) or the failure (show). */
    public void init(Context context, String appId, final DeepLinkTipsHandler handler) {
        PAGConfig config = new PAGConfig.Builder().appId(appId).build();
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                initialized = true;
                handler.hideDeepLinkTips();
            }

            @Override
            public void fail(int code, String msg) {
                handler.showDeepLinkTips(code + " " + msg);
            }
        });
    }
}
