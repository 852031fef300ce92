package com.ap.android.trunk.sdk.ad.platform.adx;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.AdIntegrationManager;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD.MaterialClickPatterns;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.api.splash.SplashShakeController;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.a.AdStats;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.ad.splash.SplashView;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public class AdxSplashAd extends AdSplashWrapBase {

    private AdxNative adxNative;

    private String placementId;
    private String largeImageUrl;
    private boolean adClosed;//set once the ad is clicked; the splash closes instead of resuming the countdown
    private MaterialClickPatterns clickPattern;
    private SplashShakeController splashContainer;

    private boolean deepLinkShown;

    @Override
    public void createNetworkAd(final AdCanvasSize adCanvasSize) throws Exception {

        placementId = getIntegrationHandler().placementId;
        String slotId = getIntegrationHandler().slotId;
        adxNative = new AdxNative(APAdType.SPLASH, getPlacementId(), getIntegrationHandler().appId, slotId, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase nativeAd) {
                AdxSplashAd.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                adxNative = (AdxNative) nativeAd;

                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    nativeAd.setDeepLinkTips(deepLinkTips);
                }

                AdxSplashAd.this.callbackAdFill(adxNative.getAd());
            }

            @Override
            public void onAdServed(APINativeBase nativeAd) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdServe((APIBaseAD) nativeAd.getAd());
                AdxSplashAd.this.reportAdStartLoad((APIBaseAD) nativeAd.getAd());
            }

            @Override
            public void onAdLoaded(APINativeBase nativeAd) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.callbackAdLoadSuccess((APIBaseAD) nativeAd.getAd());
            }

            @Override
            public void onAdLoadFailed(APINativeBase nativeAd, String errorMsg) {
                AdxSplashAd.this.logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg, new Object[0]);
                AdxSplashAd.this.callbackAdRequestOrLoadFailed(((AdxNative) nativeAd).getApiAd(), errorMsg, false);
            }

            @Override
            public void onAdRequestFailed(APINativeBase nativeAd, String errorMsg) {
                AdxSplashAd.this.logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg, new Object[0]);
                AdxSplashAd.this.callbackAdRequestOrLoadFailed(((AdxNative) nativeAd).getApiAd(), errorMsg, true);
            }
        });

        adxNative.callback = new NativeFitCallback() {
            @Override
            public void onVideoStart(String value) {

            }

            @Override
            public void onVideoComplete(String value) {

            }

            @Override
            public void onAdClicked(APINativeBase nativeAd) {
                adClosed = true;
                APIBaseAD adx = (APIBaseAD) nativeAd.getAd();
                callbackAdClickedAndReportClickType(adx.layoutInfo, adx.layoutInfo.type);
                getSplashRootView();
                SplashView.stopSensor(splashContainer);
            }

            @Override
            public void onAdExposed(APINativeBase nativeAd) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
            }

            @Override
            public void onClosed() {
                callbackAdClose(null);
            }

            @Override
            public void onDeeplinkBegin(APINativeBase nativeAd) {
                AdxSplashAd.this.callbackApplicationWillEnterBackground();
                AdxSplashAd.this.reportAdDeeplinkBegin(nativeAd.getAd().deeplinkUrl);
            }

            @Override
            public void onInstallStart(String adId, String adPackageName) {
                reportAdInstallStart(adId, adPackageName);
            }

            @Override
            public void onInstallComplete(String adId, String adPackageName) {
                reportAdInstallComplete(adId, adPackageName);
            }

            @Override
            public void onLandingPageOpened(String adId, List<String> monitorUrls) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.callbackAdOpenLandingPage(adId, monitorUrls);
            }

            @Override
            public void onLandingPageClosed(String adId, List<String> monitorUrls) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.callbackAdCloseLandingPage(adId, monitorUrls);
            }

            @Override
            public void onDeeplinkUnable(String adId) {
                reportAdDeeplinkUnable(adId);
            }

            @Override
            public void onDeeplinkSuccess(String adId) {
                reportAdDeeplinkSuccess(adId);
            }

            @Override
            public void onDeeplinkFailed(String adId) {
                reportAdDeeplinkFailed(adId);
            }
        };

        adxNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase nativeAd) {
                AdxSplashAd.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdDownloadStart(nativeAd.downloadUrl, nativeAd.downloadName);
            }

            @Override
            public void onDownloadPause(String adId, String adPackageName, double currentProgress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdDownloadPause(adId, adPackageName, currentProgress);
            }

            @Override
            public void onDownloadResume(String adId, String adPackageName, double currentProgress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdDownloadResume(adId, adPackageName, currentProgress);
            }

            @Override
            public void onDownloadFailed(String adId, String adPackageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdDownloadFailed(adId, adPackageName);
            }

            @Override
            public void onDownloadComplete(String adId, String adPackageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdxSplashAd.this.reportAdDownloadComplete(adId, adPackageName);
            }
        };
    }

    @Override
    public void loadNetworkAd() throws Exception {
        adxNative.slotId = getSlotId();
        adxNative.integrationConfig = getIntegrationHandler().config;
        adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.SPLASH);
        adxNative.loadAd();
    }

    @Override
    public View getAdView() throws Exception {
        try {
            if (!PreloadCache.hasState(getSlotId(), getPlacementId()) && CoreUtils.isNotEmpty(getIntegrationHandler().configParams)) {
                int maxCount = getIntegrationHandler().configParams.getRetryCount();
                clickPattern = maxCount == 2 ? MaterialClickPatterns.FULL_SCREEN : (maxCount == 3 ? MaterialClickPatterns.BUTTON_ONLY : MaterialClickPatterns.DEFAULT);
            } else
                clickPattern = MaterialClickPatterns.DEFAULT;
            renderSplash();
            return getSplashRootView();
        } catch (Exception e) {
            printStackTrace(e);
        }
        return null;
    }

    @Override
    public String getSplashLargeImageUrl() {
        if (CoreUtils.isNotEmpty(largeImageUrl)) {
            return largeImageUrl;
        } else {
            return super.getSplashLargeImageUrl();
        }
    }

    @Override
    public void initSdk(String channelName, String channelPlacement, DeepLinkTipsHandler tipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tipsHandler.hideDeepLinkTips();
    }


    //region 倒计时

    @Override
    public void onSplashTickComplete() {
        super.onSplashTickComplete();
        getSplashRootView();
        SplashView.stopSensor(splashContainer);
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        callbackAdClose(adxNative.getAd().layoutInfo);
        getSplashRootView();
        SplashView.stopSensor(splashContainer);
    }
    //endregion 倒计时

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (!PreloadCache.hasState(getSlotId(), getPlacementId()) && CoreUtils.isNotEmpty(getIntegrationHandler().configParams)) {
            int maxCount = getIntegrationHandler().configParams.getRetryCount();
            clickPattern = maxCount == 2 ? MaterialClickPatterns.FULL_SCREEN : (maxCount == 3 ? MaterialClickPatterns.BUTTON_ONLY : MaterialClickPatterns.DEFAULT);
        } else
            clickPattern = MaterialClickPatterns.DEFAULT;
        renderSplash();
    }

    private void renderSplash() throws Exception {
        final NativeAd2 nativeAd = new NativeAd2(adxNative.getTitle(), adxNative.getDescription(), adxNative.getIconUrl(), adxNative.getImageUrl(), adxNative.getIconBitmap(), adxNative.getAd().imageBitmap, 0.0F, 0L, false, adxNative.getCallToAction());
        nativeAd.videoUrl = adxNative.getVideoUrl();
        nativeAd.landingUrl = adxNative.getAd().getLandingUrl();
        nativeAd.extraInfo = adxNative.getAd().getExtraInfo();

        SplashAssistant splashAssistant = new SplashAssistant(getContext(), nativeAd, getSplashRootView(), (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight());
        final View splashView = splashAssistant.createView();
        getAdContainerView().addView(splashView);

        final ArrayList<View> viewList = new ArrayList<>();
        AdIntegrationManager.AdConfigParams configParams = getIntegrationHandler().configParams;
        if (CoreUtils.isNotEmpty(configParams) && CoreUtils.isNotEmpty(configParams.getName())) {
            View deeplinkTipsView = getDeepLinkView();
            deeplinkTipsView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewList.add(deeplinkTipsView);
        }
        splashView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewList.add(splashView);

        ExposureTrackView trackView = new ExposureTrackView(getContext(), getSplashRootView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        trackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
            @Override
            public void onHidden() {

            }

            @Override
            public void onFocusChanged(boolean isShow) {
                if (isShow) {// 曝光
                    if (adClosed) { //广告关闭，直接回调关闭结束回调，否则继续倒计时
                        callbackAdClose(adxNative.getAd().layoutInfo);
                        getSplashRootView();
                        SplashView.stopSensor(splashContainer);
                    } else
                        resumeTimer();
                } else { //曝光消失，暂停计时
                    pauseTimer();
                }
            }

            @Override
            public void onShown() {
                if (adxNative != null) {
                    adxNative.getAd().registerViews(splashView, viewList, clickPattern);
                }
            }

            @Override
            public void onExposed(View view) {
                if (!deepLinkShown) {
                    logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                    final AdIntegrationManager.AdConfigParams configParams = getIntegrationHandler().configParams;
                    boolean hasConfig = CoreUtils.isNotEmpty(configParams);
                    if (hasConfig) {
                        int interval = configParams.getMinInterval();
                        boolean showDeepLinkTipsView = CoreUtils.isNotEmpty(configParams.getName());
                        if (showDeepLinkTipsView) {
                            showDeepLinkTipsView(getContext(), configParams.getMaxCount() == 2, interval, configParams.getName());
                        }

                        boolean rateEnabled = configParams.isRateEnabled();
                        if (rateEnabled) {
                            final AdStats stats = new AdStats();
                            stats.impressions = configParams.getRateMode();
                            stats.ratio = configParams.getRateValue();
                            stats.timeout = configParams.getRateLevel();

                            splashContainer = new SplashShakeController(getSplashRootView().getSplashContainer(), adxNative.getAd());

                            getSplashRootView();
                            SplashView.startShakeHint(splashContainer, stats, showDeepLinkTipsView, interval);
                        }
                    }

                    View view2 = APAdUIHelper.createAdMarkView(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    getSplashRootView().addContentView(view2, APAdUIHelper.getAdMarkLayoutParams());

                    startTimer();

                    adxNative.reportExposure();
                    callbackAdExposure(getViewInfo(), true);
                }
            }
        });
        trackView.setShouldCheckExposureState(true);
        getSplashRootView().addView(trackView);

        reportAdRender(getViewInfo(splashView));
    }
}
