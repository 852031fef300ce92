package com.ap.android.trunk.sdk.ad.platform.dsp;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.AdIntegrationManager.AdConfigParams;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.api.splash.SplashShakeController;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.platform.dsp.fit.DspAPNative;
import com.ap.android.trunk.sdk.ad.splash.SplashView;
import com.ap.android.trunk.sdk.ad.a.AdStats;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public class DspSplashAd extends AdSplashWrapBase {
    private APIBaseAD adData;
    private DspAPNative nativeAd;
    private boolean splashShown;
    private boolean timerDone;
    private String largeImageUrl;
    private SplashShakeController splashWrapper;
    private String posId;
    private APIBaseAD.MaterialClickPatterns clickPattern;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        posId = getIntegrationHandler().placementId;
        String appId = getIntegrationHandler().appId;
        this.nativeAd = new DspAPNative(APAdType.SPLASH, getPlacementId(), appId, posId, new APNativeFitListener() {
            @Override
            public final void onAdFilled(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspAPNative dspAPNative = (DspAPNative) nativeBase;
                DspSplashAd.this.nativeAd = dspAPNative;
                DspSplashAd.this.adData = DspSplashAd.this.nativeAd.getAd();
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    nativeBase.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(dspAPNative.getAd());
            }

            @Override
            public final void onAdServed(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdServe((APIBaseAD) nativeBase.getAd());
                reportAdStartLoad((APIBaseAD) nativeBase.getAd());
            }

            @Override
            public final void onAdLoaded(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdLoadSuccess((APIBaseAD) nativeBase.getAd());
            }

            @Override
            public final void onAdLoadFailed(APINativeBase nativeBase, String message) {
                StringBuilder append = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                append.append(message);
                logW(append.toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((DspAPNative) nativeBase).getApiAd(), message, false);
            }

            @Override
            public final void onAdRequestFailed(APINativeBase nativeBase, String message) {
                StringBuilder append = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                append.append(message);
                logW(append.toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((DspAPNative) nativeBase).getApiAd(), message, true);
            }
        });
        this.nativeAd.callback = new NativeFitCallback() {
            @Override
            public final void onAdClicked(APINativeBase nativeBase) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspSplashAd.this.timerDone = true;
                APIBaseAD ad = (APIBaseAD) nativeBase.getAd();
                callbackAdClickedAndReportClickType(ad.layoutInfo, ad.layoutInfo.type);
                getSplashRootView();
                SplashView.stopSensor(DspSplashAd.this.splashWrapper);
            }

            @Override
            public final void onAdExposed(APINativeBase nativeBase) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
            }

            @Override
            public final void onClosed() {
                callbackAdClose(null);
            }

            @Override
            public final void onDeeplinkBegin(APINativeBase nativeBase) {
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(nativeBase.getAd().deeplinkUrl);
            }

            @Override
            public final void onVideoStart(String value) {
            }

            @Override
            public final void onVideoComplete(String value) {
            }

            @Override
            public final void onDeeplinkSuccess(String url) {
                reportAdDeeplinkSuccess(url);
            }

            @Override
            public final void onDeeplinkFailed(String url) {
                reportAdDeeplinkFailed(url);
            }

            @Override
            public final void onLandingPageClosed(String url, List<String> list) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdCloseLandingPage(url, list);
            }

            @Override
            public final void onInstallComplete(String appName, String packageName) {
                reportAdInstallComplete(appName, packageName);
            }

            @Override
            public final void onDeeplinkUnable(String url) {
                reportAdDeeplinkUnable(url);
            }

            @Override
            public final void onLandingPageOpened(String url, List<String> list) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdOpenLandingPage(url, list);
            }

            @Override
            public final void onInstallStart(String appName, String packageName) {
                reportAdInstallStart(appName, packageName);
            }
        };
        this.nativeAd.downloadListener = new NativeAdDownloadListener() {
            @Override
            public final void onDownloadStart(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadStart(nativeBase.downloadUrl, nativeBase.downloadName);
            }

            @Override
            public final void onDownloadPause(String appName, String packageName, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadPause(appName, packageName, progress);
            }

            @Override
            public final void onDownloadComplete(String appName, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadComplete(appName, packageName);
            }

            @Override
            public final void onDownloadResume(String appName, String packageName, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadResume(appName, packageName, progress);
            }

            @Override
            public final void onDownloadFailed(String appName, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadFailed(appName, packageName);
            }
        };
    }

    @Override
    public View getAdView() throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!PreloadCache.hasState(getSlotId(), getPlacementId()) && CoreUtils.isNotEmpty(getIntegrationHandler().configParams)) {
                int retryCount = getIntegrationHandler().configParams.getRetryCount();
                this.clickPattern = retryCount == 2 ? APIBaseAD.MaterialClickPatterns.FULL_SCREEN : retryCount == 3 ? APIBaseAD.MaterialClickPatterns.BUTTON_ONLY : APIBaseAD.MaterialClickPatterns.DEFAULT;
            } else {
                this.clickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
            }
            renderSplashView();
            return getSplashRootView();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    @Override
    public String getSplashLargeImageUrl() {
        return CoreUtils.isNotEmpty(this.largeImageUrl) ? this.largeImageUrl : super.getSplashLargeImageUrl();
    }

    @Override
    public void initSdk(String str, String str2, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        this.nativeAd.slotId = getSlotId();
        this.nativeAd.integrationConfig = getIntegrationHandler().config;
        this.nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.ALL);
        this.nativeAd.loadAd();
    }

    @Override
    public void onSplashTickComplete() {
        super.onSplashTickComplete();
        getSplashRootView();
        SplashView.stopSensor(this.splashWrapper);
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        callbackAdClose(this.adData.layoutInfo);
        getSplashRootView();
        SplashView.stopSensor(this.splashWrapper);
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!PreloadCache.hasState(getSlotId(), getPlacementId()) && CoreUtils.isNotEmpty(getIntegrationHandler().configParams)) {
            int retryCount = getIntegrationHandler().configParams.getRetryCount();
            this.clickPattern = retryCount == 2 ? APIBaseAD.MaterialClickPatterns.FULL_SCREEN : retryCount == 3 ? APIBaseAD.MaterialClickPatterns.BUTTON_ONLY : APIBaseAD.MaterialClickPatterns.DEFAULT;
        } else {
            this.clickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
        }
        renderSplashView();
    }

    private void renderSplashView() throws Exception {
        String title = this.adData.getTitle();
        String description = this.adData.getDescription();
        String iconUrl = this.adData.getIconUrl();
        String imageUrl = this.adData.getImageUrl();
        APIBaseAD ad = this.adData;
        NativeAd2 nativeAd2 = new NativeAd2(title, description, iconUrl, imageUrl, ad.iconBitmap, ad.imageBitmap, 0.0F, 0L, false, ad.getButtonText());
        nativeAd2.videoUrl = this.adData.getVideoUrl();
        nativeAd2.landingUrl = this.adData.getLandingUrl();
        nativeAd2.deepLink = this.adData.getDeepLink();
        if (this.nativeAd.getAd().getVideoCoverUrl() != null) {
            nativeAd2.videoCoverUrl = this.nativeAd.getAd().getVideoCoverUrl();
        }
        SplashAssistant splashAssistant = new SplashAssistant(getContext(), nativeAd2, getSplashRootView(), (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight());
        final View adView = splashAssistant.createView();
        getAdContainerView().addView(adView);
        final ArrayList arrayList = new ArrayList();
        AdConfigParams adConfigParams = getIntegrationHandler().configParams;
        if (CoreUtils.isNotEmpty(adConfigParams) && CoreUtils.isNotEmpty(adConfigParams.getName())) {
            View deepLinkView = getDeepLinkView();
            deepLinkView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(deepLinkView);
        }
        adView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(adView);
        ExposureTrackView exposureTrackView = new ExposureTrackView(getContext(), getSplashRootView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        exposureTrackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
            @Override
            public final void onExposed(View view) {
                if (DspSplashAd.this.splashShown) {
                    return;
                }
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                AdConfigParams adConfigParams2 = DspSplashAd.this.getIntegrationHandler().configParams;
                boolean showTips = true;
                if (CoreUtils.isNotEmpty(adConfigParams2)) {
                    int minInterval = adConfigParams2.getMinInterval();
                    if (CoreUtils.isNotEmpty(adConfigParams2.getName())) {
                        DspSplashAd.this.showDeepLinkTipsView(getContext(), adConfigParams2.getMaxCount() == 2, minInterval, adConfigParams2.getName());
                    } else {
                        showTips = false;
                    }
                    if (adConfigParams2.isRateEnabled()) {
                        AdStats adStats = new AdStats();
                        adStats.impressions = adConfigParams2.getRateMode();
                        adStats.ratio = adConfigParams2.getRateValue();
                        adStats.timeout = adConfigParams2.getRateLevel();
                        DspSplashAd.this.splashWrapper = new SplashShakeController(getSplashRootView().getSplashContainer(), DspSplashAd.this.adData);
                        getSplashRootView();
                        SplashView.startShakeHint(DspSplashAd.this.splashWrapper, adStats, showTips, minInterval);
                    }
                }
                View skipView = APAdUIHelper.createSkipView(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                getSplashRootView().setSkipView(skipView);
                getSplashRootView().setSkipViewPosition(APAdUIHelper.getSkipViewLayoutParams());
                startTimer();
                DspSplashAd.this.adData.reportImpression();
                DspSplashAd.this.splashShown = true;
                callbackAdExposure(DspSplashAd.this.adData.layoutInfo, true);
            }

            @Override
            public final void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    // coming back after a click closes the splash
                    if (DspSplashAd.this.timerDone) {
                        callbackAdClose(DspSplashAd.this.adData.layoutInfo);
                        getSplashRootView();
                        SplashView.stopSensor(DspSplashAd.this.splashWrapper);
                        return;
                    }
                    resumeTimer();
                    return;
                }
                pauseTimer();
            }

            @Override
            public final void onHidden() {
            }

            @Override
            public final void onShown() {
                if (DspSplashAd.this.adData != null) {
                    DspSplashAd.this.adData.registerViews(adView, arrayList, DspSplashAd.this.clickPattern);
                }
            }
        });
        exposureTrackView.setShouldCheckExposureState(true);
        getSplashRootView().addView(exposureTrackView);
        reportAdRender(getViewInfo());
    }
}
