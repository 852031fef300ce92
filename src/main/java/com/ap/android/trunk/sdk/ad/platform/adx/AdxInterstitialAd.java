package com.ap.android.trunk.sdk.ad.platform.adx;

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
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.List;

public class AdxInterstitialAd
        extends AdInterstitialWrapBase {
    private AdxNative adxNative;
    private boolean ready;
    private boolean adClosed;
    private String appId;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize)
            throws Exception {
        this.appId = getIntegrationHandler().appId;
        String str = getIntegrationHandler().placementId;


        this.adxNative = new AdxNative(APAdType.INTERSTITIAL, getPlacementId(), this.appId, str, new APNativeFitListener() {
            @Override
            public final void onAdFilled(APINativeBase paramAnonymousAPINativeBase) {
                ready = true;
                adxNative = ((AdxNative) paramAnonymousAPINativeBase);
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    adxNative.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(adxNative.getApiAd());
            }

            @Override
            public final void onAdServed(APINativeBase paramAnonymousAPINativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdServe((APIBaseAD) paramAnonymousAPINativeBase.getAd());
                reportAdStartLoad((APIBaseAD) paramAnonymousAPINativeBase.getAd());
            }

            @Override
            public final void onAdLoaded(APINativeBase paramAnonymousAPINativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdLoadSuccess((APIBaseAD) paramAnonymousAPINativeBase.getAd());
            }

            @Override
            public final void onAdLoadFailed(APINativeBase paramAnonymousAPINativeBase, String paramAnonymousString) {
                logW(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(paramAnonymousString).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((AdxNative) paramAnonymousAPINativeBase).getApiAd(), paramAnonymousString, false);
            }

            @Override
            public final void onAdRequestFailed(APINativeBase paramAnonymousAPINativeBase, String paramAnonymousString) {
                logW(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(paramAnonymousString).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((AdxNative) paramAnonymousAPINativeBase).getApiAd(), paramAnonymousString, true);
            }
        });
        this.adxNative.callback = new NativeFitCallback() {
            @Override
            public final void onAdLoaded(APINativeBase paramAnonymousAPINativeBase) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdClicked(((APIBaseAD) paramAnonymousAPINativeBase.getAd()).layoutInfo);
            }

            @Override
            public final void onAdExposed(APINativeBase paramAnonymousAPINativeBase) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
            }

            @Override
            public final void onDismissed() {
                callbackAdClose(null);
            }

            @Override
            public final void onInstallComplete(String paramAnonymousString, String paramAnonymousString2) {
                reportAdInstallComplete(paramAnonymousString, paramAnonymousString2);
            }

            @Override
            public final void onInstallStart(String paramAnonymousString, String paramAnonymousString2) {
                reportAdInstallStart(paramAnonymousString, paramAnonymousString2);
            }

            @Override
            public final void onLandingPageOpened(String paramAnonymousString, List<String> paramAnonymousList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdOpenLandingPage(paramAnonymousString, paramAnonymousList);
            }

            @Override
            public final void onLandingPageClosed(String paramAnonymousString, List<String> paramAnonymousList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdCloseLandingPage(paramAnonymousString, paramAnonymousList);
            }

            @Override
            public final void onDeeplinkUnable(String paramAnonymousString) {
                reportAdDeeplinkUnable(paramAnonymousString);
            }

            @Override
            public final void onDeeplinkSuccess(String paramAnonymousString) {
                reportAdDeeplinkSuccess(paramAnonymousString);
            }

            @Override
            public final void onDeeplinkFailed(String paramAnonymousString) {
                reportAdDeeplinkFailed(paramAnonymousString);
            }

            @Override
            public final void onClosed() {
            }

            @Override
            public final void onAdClicked(APINativeBase paramAnonymousAPINativeBase) {
                callbackApplicationWillEnterBackground();
                callbackAdClicked(paramAnonymousAPINativeBase.getAd().layoutInfo);
            }

            @Override
            public final void onAdReady() {
            }
        };
        this.adxNative.videoCallback = new NativeVideoCallback() {
            @Override
            public final void onVideoComplete(APINativeBase paramAnonymousAPINativeBase) {
                callbackAdVideoComplete();
            }

            @Override
            public final void onVideoClose(APINativeBase paramAnonymousAPINativeBase) {
                callbackAdClose(null);
            }

            @Override
            public final void onVideoStart(APINativeBase paramAnonymousAPINativeBase, ViewLayoutInfo paramAnonymousViewLayoutInfo) {
                callbackAdVideoStart(paramAnonymousViewLayoutInfo);
            }

            @Override
            public final void onVideoError(APINativeBase paramAnonymousAPINativeBase, String paramAnonymousString) {
            }

            @Override
            public final void onVideoProgress(APINativeBase paramAnonymousAPINativeBase, int paramAnonymousInt1, int paramAnonymousInt2) {
                // report when the remaining time reaches one of the configured percentage points
                for (int i : videoPlayProgressReportPoints) {
                    int j = (int) (i / 100.0F * paramAnonymousInt1);
                    if (paramAnonymousInt1 - j == paramAnonymousInt2) {
                        reportAdVideoProgress(null, paramAnonymousInt2);
                    }
                }
            }

            @Override
            public final void onVideoSkip(APINativeBase paramAnonymousAPINativeBase) {
                adClosed = true;
                callbackAdVideoSkip();
            }

            @Override
            public final void onVideoResume(APINativeBase paramAnonymousAPINativeBase, ViewLayoutInfo paramAnonymousViewLayoutInfo, double paramAnonymousDouble) {
                reportAdVideoResume(paramAnonymousViewLayoutInfo,paramAnonymousDouble);
            }

            @Override
            public final void onVideoPause(APINativeBase paramAnonymousAPINativeBase, ViewLayoutInfo paramAnonymousViewLayoutInfo, double paramAnonymousDouble) {
                // pauses after a skip are not reported
                if (adClosed) {
                    return;
                }
                reportAdVideoPause(paramAnonymousViewLayoutInfo, paramAnonymousDouble);
            }
        };
        this.adxNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public final void onDownloadFailed(String paramAnonymousString1, String paramAnonymousString2) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadFailed(paramAnonymousString1, paramAnonymousString2);
            }

            @Override
            public final void onDownloadPause(String paramAnonymousString1, String paramAnonymousString2, double paramAnonymousDouble) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadPause(paramAnonymousString1, paramAnonymousString2, paramAnonymousDouble);
            }

            @Override
            public final void onDownloadResume(String paramAnonymousString1, String paramAnonymousString2, double paramAnonymousDouble) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadResume(paramAnonymousString1, paramAnonymousString2, paramAnonymousDouble);
            }

            @Override
            public final void onDownloadStart(APINativeBase paramAnonymousAPINativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadStart(paramAnonymousAPINativeBase.downloadUrl, paramAnonymousAPINativeBase.downloadName);
            }

            @Override
            public final void onDownloadComplete(String paramAnonymousString1, String paramAnonymousString2) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdDownloadComplete(paramAnonymousString1, paramAnonymousString2);
            }
        };
    }

    @Override
    public boolean isVideo() {
        AdxNative localAdxNative = this.adxNative;
        if (localAdxNative != null) {
            return localAdxNative.isVideo();
        }
        return false;
    }

    @Override
    public void loadNetworkAd()
            throws Exception {
        AdxNative localAdxNative = this.adxNative;
        if (localAdxNative != null) {
            this.adxNative.slotId = getSlotId();
            localAdxNative.integrationConfig = getIntegrationHandler().config;
            localAdxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.PRELOAD);
            localAdxNative.loadAd();
        }
    }

    @Override
    public void showNetworkAd()
            throws Exception {
        if (this.adxNative.isVideo()) {
            this.adxNative.reportExposure();
            APIVideoADActivity.start(getContext(), this.adxNative, this.appId, getPlacementId(), true, isMute());
            reportAdRender(getViewInfo(null));
            callbackAdExposure(this.adxNative.getApiAd().layoutInfo);
            return;
        }
        if (this.adxNative.getApiAd().hasActions()) {
            new WebInterstitialAdDisplay(getActivity(), this.appId, getPlacementId()).showAd(this.adxNative.getApiAd().getDescription(), this.interstitialListener);
            return;
        }
        InterstitialAdDisplay localInterstitialAdDisplay = new InterstitialAdDisplay(getActivity(), getPlacementId(), this.appId);
        NativeAd2 localNativeAd = new NativeAd2(this.adxNative.getTitle(), this.adxNative.getDescription(), this.adxNative.getIconUrl(), this.adxNative.getImageUrl(), this.adxNative.getIconBitmap(), this.adxNative.getApiAd().imageBitmap, CoreUtils.getRandom(1, 5), 0L, false, this.adxNative.getCallToAction());
        localNativeAd.videoUrl = this.adxNative.getVideoUrl();
        localNativeAd.landingUrl = this.adxNative.getApiAd().getLandingUrl();
        localNativeAd.deepLink = this.adxNative.getApiAd().getDeepLink();
        localInterstitialAdDisplay.showAd(localNativeAd, this.interstitialListener);
    }

    @Override
    public boolean realIsReady() {
        return this.ready;
    }

    @Override
    public void initSdk(String str1, String str2, DeepLinkTipsHandler paramDeepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        paramDeepLinkTipsHandler.hideDeepLinkTips();
    }

    private final InterstitialListener2 interstitialListener = new InterstitialListener2() {
        @Override
        public final void onAdFailed(String paramAnonymousString) {
            callbackAdExposureFailed(paramAnonymousString);
        }

        @Override
        public final void onAdClosed(ViewLayoutInfo paramAnonymousViewLayoutInfo) {
            callbackAdClose(paramAnonymousViewLayoutInfo);
        }

        @Override
        public final void onAdExposed(final View paramAnonymousView) {
            try {
                paramAnonymousView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewLayoutInfo localViewLayoutInfo = new ViewLayoutInfo();
                        localViewLayoutInfo.width = paramAnonymousView.getWidth();
                        localViewLayoutInfo.height = paramAnonymousView.getHeight();
                        localViewLayoutInfo.type = ((int) paramAnonymousView.getY());
                        localViewLayoutInfo.state = ((int) paramAnonymousView.getX());
                        adxNative.getApiAd().reportImpression();
                        reportAdRender(localViewLayoutInfo);
                        callbackAdExposure(localViewLayoutInfo);
                        adxNative.reportExposure();
                    }
                });
            } catch (Exception localExce) {
            }
        }

        @Override
        public final void onAdClicked(ViewLayoutInfo paramAnonymousViewLayoutInfo) {
            adxNative.getApiAd().showAd(paramAnonymousViewLayoutInfo);
        }

        @Override
        public final void onAdRendered(ViewGroup paramAnonymousViewGroup, List<View> paramAnonymousList) {
            adxNative.bindViews(paramAnonymousViewGroup, paramAnonymousList);
        }
    };
}
