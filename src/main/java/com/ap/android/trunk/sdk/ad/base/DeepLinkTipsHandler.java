package com.ap.android.trunk.sdk.ad.base;

public interface DeepLinkTipsHandler {
    /**
     * 显示DeepLink提示
     * @param message   提示信息
     */
    void showDeepLinkTips(String message);

    /**
     * 隐藏DeepLink提示
     */
    void hideDeepLinkTips();
}
