package com.ap.android.trunk.sdk.ad.platform.dsp;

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
import com.ap.android.trunk.sdk.ad.platform.dsp.fit.DspAPNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.List;


public class DspBannerAd extends AdBannerWrapBase {

    private ViewGroup bannerView;
    private DspAPNative dspNative;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {

        String placementId = getIntegrationHandler().placementId;
        String appId = getIntegrationHandler().appId;
        String apId = getIntegrationHandler().placementId;
        if (CoreUtils.isEmpty(appId)) {
            callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        (dspNative = new DspAPNative(APAdType.BANNER, apId, appId, placementId, new APNativeFitListener() {
            @Override
            public void onAdLoadFailed(APINativeBase apiNativeBase, String errMsg) {
                StringBuilder builder = new StringBuilder();
                logI(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(errMsg).toString());
                callbackAdRequestOrLoadFailed((APIBaseAD) apiNativeBase.getAd(), errMsg, false);
            }

            @Override
            public void onAdRequestFailed(APINativeBase apiNativeBase, String errMsg) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(errMsg).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed((APIBaseAD) apiNativeBase.getAd(), errMsg, true);
            }

            @Override
            public void onAdServed(APINativeBase apiNativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdServe((APIBaseAD) apiNativeBase.getAd());
                reportAdStartLoad((APIBaseAD) apiNativeBase.getAd());
            }

            @Override
            public void onAdLoaded(APINativeBase apiNativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) apiNativeBase.getAd());
            }

            @Override
            public void onAdFilled(APINativeBase apiNativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    apiNativeBase.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill((APIBaseAD) apiNativeBase.getAd());
            }
        })).setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.BANNER);

        dspNative.callback = new NativeFitCallback() {
            @Override
            public void onAdExposed(APINativeBase apiNativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClicked(APINativeBase apiNativeBase) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdClicked(((APIBaseAD) apiNativeBase.getAd()).layoutInfo);
            }

            @Override
            public void onClosed() {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDeeplinkBegin(APINativeBase apiNativeBase) {
                reportAdDeeplinkBegin(apiNativeBase.getAd().deeplinkUrl);
            }

            @Override
            public void onShowStart() {
            }

            @Override
            public void onShowEnd() {
            }

            @Override
            public void onDeeplinkSuccess(String apId) {
                reportAdDeeplinkSuccess(apId);
            }

            @Override
            public void onDeeplinkUnable(String apId) {
                reportAdDeeplinkUnable(apId);
            }

            @Override
            public void onDeeplinkFailed(String apId) {
                reportAdDeeplinkFailed(apId);
            }

            @Override
            public void onLandingPageOpened(String apId, List<String> clickThroughUrls) {
                reportAdLanding(apId, clickThroughUrls);
            }

            @Override
            public void onLandingPageClosed(String apId, List<String> clickThroughUrls) {
                callbackAdCloseLandingPage(apId, clickThroughUrls);
            }

            @Override
            public void onInstallStart(String apId, String versionName) {
                reportAdInstallStart(apId, versionName);
            }

            @Override
            public void onInstallComplete(String apId, String versionName) {
                reportAdInstallComplete(apId, versionName);
            }
        };

        dspNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public void onDownloadComplete(String apId, String packageName) {
                reportAdDownloadComplete(apId, packageName);
            }

            @Override
            public void onDownloadFailed(String apId, String packageName) {
                reportAdDownloadFailed(apId, packageName);
            }

            @Override
            public void onDownloadPause(String apId, String packageName, double percent) {
                reportAdDownloadPause(apId, packageName, percent);
            }

            @Override
            public void onDownloadResume(String apId, String packageName, double percent) {
                reportAdDownloadResume(apId, packageName, percent);
            }

            @Override
            public void onDownloadStart(APINativeBase apiNativeBase) {
                reportAdDownloadStart(apiNativeBase.downloadUrl, apiNativeBase.downloadName);
            }
        };
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        dspNative.slotId = getSlotId();
        dspNative.integrationConfig = getIntegrationHandler().config;
        dspNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.BANNER);
        dspNative.loadAd();
    }

    @Override
    public View getAdView() throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        APIAD apiad = dspNative.getApiAd();
        if (apiad.hasActions()) {
            logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bannerView = getBannerHelper().createWebBanner(apiad.getDescription(), viewLayoutInfo -> dspNative.getApiAd().showAd(viewLayoutInfo));
        } else {
            if (apiad.imageBitmap != null) {
                bannerView = getBannerHelper().createBannerView(apiad.imageBitmap, apiad.getTitle(), apiad.getDescription(), apiad.getButtonText(), getBannerContainerWidth());
                reportAdRender(getViewInfo(bannerView));
            } else if (apiad.isVideoAd()) {
                bannerView = getBannerHelper().createVideoBanner(dspNative.obtainVideoController().getVideoView());
                reportAdRender(getViewInfo(bannerView));
            }
        }
        if (bannerView != null) {
            dspNative.bindViews(bannerView, null);
        }
        return bannerView;
    }
}
