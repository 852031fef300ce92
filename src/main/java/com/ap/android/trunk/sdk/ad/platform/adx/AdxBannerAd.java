package com.ap.android.trunk.sdk.ad.platform.adx;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.List;


public class AdxBannerAd extends AdBannerWrapBase {

    private AdxNative adxNative;
    private ViewGroup bannerView;

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {

        String appId = getIntegrationHandler().appId;
        String placementId = getIntegrationHandler().placementId;

        if (CoreUtils.isEmpty(appId)) {
            callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        String adUnitId = getIntegrationHandler().placementId;

        adxNative = new AdxNative(APAdType.BANNER, placementId, appId, adUnitId, new APNativeFitListener() {
            @Override
            public final void onAdFilled(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    nativeBase.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill((APIBaseAD) nativeBase.getAd());
            }

            @Override
            public final void onAdLoadFailed(APINativeBase nativeBase, String message) {
                StringBuilder builder = new StringBuilder();
                logI(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(message).toString());
                callbackAdRequestOrLoadFailed((APIBaseAD) nativeBase.getAd(), message, false);
            }

            @Override
            public final void onAdLoaded(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) nativeBase.getAd());
            }

            @Override
            public final void onAdServed(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdServe((APIBaseAD) nativeBase.getAd());
                reportAdStartLoad((APIBaseAD) nativeBase.getAd());
            }

            @Override
            public final void onAdRequestFailed(APINativeBase nativeBase, String message) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(message).toString());
                callbackAdRequestOrLoadFailed((APIBaseAD) nativeBase.getAd(), message, true);
            }
        });

        adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.BANNER);
        adxNative.callback = new NativeFitCallback() {
            @Override
            public final void onAdClicked(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdClicked(((APIBaseAD) nativeBase.getAd()).layoutInfo);
            }

            @Override
            public final void onAdExposed(APINativeBase nativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onVideoStart(String value) {
            }

            @Override
            public final void onDeeplinkSuccess(String message) {
                reportAdDeeplinkSuccess(message);
            }

            @Override
            public final void onDeeplinkFailed(String message) {
                reportAdDeeplinkFailed(message);
            }

            @Override
            public final void onClosed() {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onSecondaryClick(APINativeBase nativeBase) {
                callbackAdClicked(nativeBase.getAd().layoutInfo);
            }

            @Override
            public final void onVideoComplete(String value) {
            }

            @Override
            public final void onLandingPageClosed(String url, List<String> redirectList) {
                callbackAdCloseLandingPage(url, redirectList);
            }

            @Override
            public final void onInstallComplete(String url, String pkg) {
                reportAdInstallComplete(url, pkg);
            }

            @Override
            public final void onDeeplinkUnable(String url) {
                reportAdDeeplinkUnable(url);
            }

            @Override
            public final void onLandingPageOpened(String url, List<String> redirectList) {
                reportAdLanding(url, redirectList);
            }

            @Override
            public final void onInstallStart(String url, String pkg) {
                reportAdInstallStart(url, pkg);
            }
        };
        adxNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public final void onDownloadStart(APINativeBase nativeBase) {
                reportAdDownloadStart(nativeBase.downloadUrl, nativeBase.downloadName);
            }

            @Override
            public final void onDownloadResume(String applicationId, String packageName, double rate) {
                reportAdDownloadResume(applicationId, packageName, rate);
            }

            @Override
            public final void onDownloadComplete(String applicationId, String packageName) {
                reportAdDownloadComplete(applicationId, packageName);
            }

            @Override
            public final void onDownloadFailed(String applicationId, String errorMessage) {
                reportAdDownloadFailed(applicationId, errorMessage);
            }

            @Override
            public final void onDownloadPause(String applicationId, String packageName, double rate) {
                reportAdDownloadPause(applicationId, packageName, rate);
            }
        };
    }

    @Override
    public View getAdView() throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        APIAD locAdData = adxNative.getApiAd();
        if (locAdData.hasActions()) {
            bannerView = getBannerHelper().createWebBanner(locAdData.getDescription(), viewInfo -> adxNative.getApiAd()
                    .showAd(viewInfo));
        } else if (locAdData.imageBitmap != null) {
            bannerView = getBannerHelper()
                    .createBannerView(locAdData.imageBitmap, locAdData.getTitle(),
                    locAdData.getDescription(), locAdData.getButtonText(), getBannerContainerWidth());
            reportAdRender(getViewInfo(bannerView));
        } else if (locAdData.isVideoAd()) {
            bannerView = getBannerHelper()
                    .createVideoBanner(adxNative.obtainVideoController().getVideoView());
            reportAdRender(getViewInfo(bannerView));
        }
        if (bannerView != null) {
            adxNative.bindViews(bannerView, null);
        }

        return bannerView;
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        adxNative.slotId = getSlotId();
        adxNative.integrationConfig = getIntegrationHandler().config;
        adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.BANNER);
        adxNative.loadAd();
    }
}
