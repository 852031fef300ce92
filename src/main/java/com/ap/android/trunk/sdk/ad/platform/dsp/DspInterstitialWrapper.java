package com.ap.android.trunk.sdk.ad.platform.dsp;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialAdDisplay;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialListener2;
import com.ap.android.trunk.sdk.ad.interstitial.WebInterstitialAdDisplay;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.ad.platform.dsp.fit.DspAPNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;


import java.util.List;

/**
 * 插屏广告
 */
public class DspInterstitialWrapper extends AdInterstitialWrapBase {

    private boolean adFinished;
    private String slotId;
    private DspAPNative nativeAd;
    private String adSource;
    private boolean ready;

    @Override
    public void initSdk(String appID, String appKey, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));

        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        slotId = getIntegrationHandler().slotId;
        adSource = getIntegrationHandler().placementId;
        String strategyId = getIntegrationHandler().placementId;
        // 创建广告model
        nativeAd = new DspAPNative(APAdType.INTERSTITIAL, adSource, getIntegrationHandler().appId, slotId, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase api) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));

                ready = true;

                nativeAd = (DspAPNative) api;
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    api.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(nativeAd.getAd());
            }

            @Override
            public void onAdRequestFailed(APINativeBase api, String msg) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(msg).toString());
                callbackAdRequestOrLoadFailed(((DspAPNative) api).getApiAd(), msg, true);
            }

            @Override
            public void onAdLoadFailed(APINativeBase api, String msg) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(msg).toString());
                callbackAdRequestOrLoadFailed(((DspAPNative) api).getApiAd(), msg, false);
            }

            @Override
            public void onAdServed(APINativeBase api) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdServe((APIBaseAD) api.getAd());
                reportAdStartLoad((APIBaseAD) api.getAd());
            }

            @Override
            public void onAdLoaded(APINativeBase api) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) api.getAd());
            }
        });

        // 注册广告回调监听器
        nativeAd.callback = new NativeFitCallback() {
            @Override
            public void onClosed() {
                callbackAdClose(null);
            }

            @Override
            public void onAdClicked(APINativeBase api) {
                callbackAdClicked(((APIBaseAD) api.getAd()).layoutInfo);
            }

            @Override
            public void onDeeplinkBegin(APINativeBase api) {
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(api.getAd().deeplinkUrl);
            }

            @Override
            public void onAdRender(APINativeBase api) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDeeplinkSuccess(String url) {
                reportAdDeeplinkSuccess(url);
            }

            @Override
            public void onDeeplinkFailed(String url) {
                reportAdDeeplinkFailed(url);
            }

            @Override
            public void onDeeplinkUnable(String url) {
                reportAdDeeplinkUnable(url);
            }

            @Override
            public void onLandingPageOpened(String url, List<String> list) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdOpenLandingPage(url, list);
            }

            @Override
            public void onLandingPageClosed(String url, List<String> list) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdCloseLandingPage(url, list);
            }

            @Override
            public void onInstallStart(String appName, String packageName) {
                reportAdInstallStart(appName, packageName);
            }

            @Override
            public void onInstallComplete(String appName, String packageName) {
                reportAdInstallComplete(appName, packageName);
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onRewardFailed() {
            }
        };
        nativeAd.videoCallback = new NativeVideoCallback() {
            @Override
            public void onVideoClose(APINativeBase api) {
                callbackAdClose(null);
            }

            @Override
            public void onVideoComplete(APINativeBase api) {
                // 广告播放完成
                callbackAdVideoComplete();
            }

            @Override
            public void onVideoError(APINativeBase api, String error) {
            }

            @Override
            public void onVideoStart(APINativeBase api, ViewLayoutInfo clickInfo) {
                callbackAdVideoStart(clickInfo);
            }

            @Override
            public void onVideoPause(APINativeBase api, final ViewLayoutInfo clickInfo, final double playedTime) {
                // 跳过后不再上报暂停
                if (adFinished) {
                    return;
                }
                reportAdVideoPause(clickInfo, playedTime);
            }

            @Override
            public void onVideoSkip(APINativeBase api) {
                // 跳过广告
                adFinished = true;
                callbackAdVideoSkip();
            }

            @Override
            public void onVideoResume(APINativeBase api, ViewLayoutInfo clickInfo, double resumeTime) {
                reportAdVideoResume(clickInfo, resumeTime);
            }

            @Override
            public void onVideoProgress(APINativeBase api, int duration, int time) {
                // 播放到配置的进度点时上报进度
                for (int progressPoint : videoPlayProgressReportPoints) {
                    if (duration - (int) ((Integer.valueOf(progressPoint) / 100.0f) * duration) == time) {
                        reportAdVideoProgress(null, time);
                    }
                }
            }
        };

        nativeAd.downloadListener = new NativeAdDownloadListener() {
            @Override
            public void onDownloadPause(String appName, String packageName, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadPause(appName, packageName, progress);
            }

            @Override
            public void onDownloadFailed(String appName, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadFailed(appName, packageName);
            }

            @Override
            public void onDownloadComplete(String appName, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadComplete(appName, packageName);
            }

            @Override
            public void onDownloadResume(String appName, String packageName, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadResume(appName, packageName, progress);
            }

            @Override
            public void onDownloadStart(APINativeBase nativeAd) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadStart(nativeAd.downloadUrl, nativeAd.downloadName);
            }
        };
    }

    @Override
    public boolean isVideo() {
        return nativeAd != null && nativeAd.isVideo();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        nativeAd.slotId = getSlotId();
        nativeAd.integrationConfig = getIntegrationHandler().config;
        // 加载原生物料
        nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.ALL);
        nativeAd.loadAd();
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (nativeAd.isVideo()) {
            nativeAd.reportExposure();
            APIVideoADActivity.start(getContext(), nativeAd, slotId, adSource, true, isMute()); // 展现广告
            reportAdRender(getViewInfo(null));
            callbackAdExposure(nativeAd.getAd().layoutInfo);
        } else if (nativeAd.getAd().hasActions()) {
            WebInterstitialAdDisplay display = new WebInterstitialAdDisplay(getActivity(), slotId, adSource);
            display.showAd(nativeAd.getAd().getDescription(), interstitialListener);
        } else {
            InterstitialAdDisplay interstitialAdDisplay = new InterstitialAdDisplay(getActivity(), adSource, slotId);
            final NativeAd2 adModel = new NativeAd2(nativeAd.getTitle(), nativeAd.getDescription(), nativeAd.getIconUrl(), nativeAd.getImageUrl(), nativeAd.getIconBitmap(), nativeAd.getAd().imageBitmap, CoreUtils.getRandom(1, 5), 0L, false, nativeAd.getCallToAction());
            adModel.landingUrl = nativeAd.getAd().getLandingUrl();
            adModel.deepLink = nativeAd.getAd().getDeepLink();

            interstitialAdDisplay.showAd(adModel, interstitialListener);
        }
    }

    private final InterstitialListener2 interstitialListener = new InterstitialListener2() {

        @Override
        public void onAdClosed(ViewLayoutInfo layoutInfo) {
            callbackAdClose(layoutInfo);
        }

        @Override
        public void onAdFailed(String msg) {
            callbackAdExposureFailed(msg);
        }

        @Override
        public void onAdRendered(ViewGroup viewGroup, List<View> clickViewList) {
            if (nativeAd != null) {
                nativeAd.bindViews(viewGroup, clickViewList);
            }
        }

        @Override
        public void onAdExposed(final View view) {
            try {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        final ViewLayoutInfo layoutInfo = new ViewLayoutInfo();
                        layoutInfo.width = view.getWidth();
                        layoutInfo.height = view.getHeight();
                        layoutInfo.type = (int) view.getY();
                        layoutInfo.state = (int) view.getX();
                        nativeAd.getAd().reportImpression();
                        reportAdRender(layoutInfo);
                        callbackAdExposure(layoutInfo);
                        nativeAd.reportExposure();
                    }
                });
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void onAdClicked(ViewLayoutInfo clickInfo) {
            if (nativeAd != null) {
                nativeAd.getAd().showAd(clickInfo);
            }
        }
    };

}
