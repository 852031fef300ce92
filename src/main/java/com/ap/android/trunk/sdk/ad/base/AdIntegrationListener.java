package com.ap.android.trunk.sdk.ad.base;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;

/**
 * <b>广告集成监听器</b>: what a slot hears of one integration's network ad (WrapADBase's callbacks).
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface AdIntegrationListener {
    /** The network's ad object is made: the ad may load. */
    void onObjectConstructed(APADIntegrationHandler mAPAdLoader);

    /** The request was filled: the ad is ready to load its material. */
    void onAdReady(APADIntegrationHandler mAPAdLoader);

    /** 广告资源已加载完毕 */
    void onAdLoaded(APADIntegrationHandler mAPAdLoader);

    /**
     * 广告加载失败
     *
     * @param code 错误代码
     */
    void onAdFailed(APADIntegrationHandler mAPAdLoader, String code);

    /** 广告展示 */
    void onAdShown(APADIntegrationHandler mAPAdLoader);

    /**
     * 广告展示失败
     *
     * @param code 错误代码
     */
    void onAdShowFailed(APADIntegrationHandler mAPAdLoader, String code);

    /** 广告被点击 */
    void onAdClicked(APADIntegrationHandler mAPAdLoader);

    /** 广告被关闭 */
    void onAdClosed(APADIntegrationHandler mAPAdLoader);

    /** 广告曝光 */
    void onAdExposed(APADIntegrationHandler mAPAdLoader);

    /** 广告跳过 */
    void onAdSkipped(APADIntegrationHandler mAPAdLoader);

    /** 广告播放完成 */
    void onAdCompleted(APADIntegrationHandler mAPAdLoader);

    /** 广告播放出错了 */
    void onAdError(APADIntegrationHandler mAPAdLoader);

    /** The ad opened its landing page. */
    void onLandingPresented(APADIntegrationHandler mAPAdLoader);

    /** The ad's landing page was closed. */
    void onLandingDismissed(APADIntegrationHandler mAPAdLoader);

    /** A click sends the user out of the app (deep link, store). */
    void onApplicationWillEnterBackground(APADIntegrationHandler mAPAdLoader);
}
