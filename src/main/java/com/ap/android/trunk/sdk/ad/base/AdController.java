package com.ap.android.trunk.sdk.ad.base;

import android.app.Activity;

/**
 * 广告控制器
 */

public interface AdController<I extends AdIntegrationListener> {
    /**
     * 设置当前的Activity
     *
     * @param activity 当前的Activity
     */
    void setActivity(Activity activity);

    /**
     * 设置DeepLink提示
     *
     * @param deepLinkTips 广告Tips
     */
    void setDeepLinkTips(String deepLinkTips);

    /**
     * 执行广告加载
     */
    void loadAd();

    /**
     * 展示广告
     */
    void showAd();

    /**
     * 销毁当前实例
     */
    void destroy();
}
