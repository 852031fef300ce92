package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.immersive.system.HandlerUtils;

/**
 * cookies 清理工具类
 *
 */
public final class CookieUtils {

    /**
     * Clear cookies
     */
    public static final void clearCookies() {
        if (!ConfigSwitches.isEnabled())
            return;
        HandlerUtils.postBackground(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public final void run() {
                try {
                    Context context = APCore.getContext();
                    if (null == context) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 22) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                        cookieSyncMngr.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        cookieSyncMngr.stopSync();
                        cookieSyncMngr.sync();
                    }
                } catch (Throwable ignore) {}
            }
        });
    }

}
