package com.ap.android.trunk.sdk.ad.platform.adx;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;


import java.util.List;

@AdInternal
public class AdxNativeWrapper extends AdNativeWrapBase {

    private AdxNative adxNative;
    private String appKey;

    @Override public void createNetworkAd(final AdCanvasSize adCanvasSize) throws Exception {
        this.appKey = getIntegrationHandler().appKey;
        String apPositionId = getIntegrationHandler().placementId;

        adxNative = new AdxNative(APAdType.NATIVE, getPlacementId(), appKey, apPositionId, new APNativeFitListener() {
            @Override public void onAdFilled(APINativeBase ad) {
                adxNative = (AdxNative) ad;
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    ad.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(((AdxNative) ad).getApiAd());
            }

            @Override public void onAdServed(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                reportAdServe((APIBaseAD) ad.getAd());
                reportAdStartLoad((APIBaseAD) ad.getAd());
            }

            @Override public void onAdLoaded(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdLoadSuccess((APIBaseAD) ad.getAd());
            }

            @Override public void onAdRequestFailed(APINativeBase fb, String error) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(error).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((AdxNative) fb).getApiAd(), error, true);
            }

            @Override public void onAdLoadFailed(APINativeBase fb, String error) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(error).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((AdxNative) fb).getApiAd(), error, false);
            }

        });

        adxNative.callback = new NativeFitCallback() {
            @Override public void onInstallComplete(String packageName, String appName) {
                reportAdInstallComplete(packageName, appName);
            }

            @Override public void onInstallStart(String packageName, String appName) {
                reportAdInstallStart(packageName, appName);
            }

            @Override public void onLandingPageOpened(String msg, List<String> landingBtn) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdOpenLandingPage(msg, landingBtn);
            }

            @Override public void onLandingPageClosed(String msg, List<String> landingBtn) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdCloseLandingPage(msg, landingBtn);
            }

            @Override public void onDeeplinkFailed(String msg) {
                reportAdDeeplinkFailed(msg);
            }

            @Override public void onDeeplinkUnable(String msg) {
                reportAdDeeplinkUnable(msg);
            }

            @Override public void onDeeplinkSuccess(String msg) {
                reportAdDeeplinkSuccess(msg);
            }

            @Override public void onDeeplinkBegin(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(ad.getAd().deeplinkUrl);
            }

            @Override public void onAdClicked(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdClicked(((APIBaseAD) ad.getAd()).layoutInfo);
            }

            @Override public void onAdExposed(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdExposure(((APIBaseAD) ad.getAd()).layoutInfo);
            }

            @Override public void onClosed() {
            }

            @Override public void onAdShow() {
            }

            @Override public void onAdRender() {
            }
        };

        adxNative.downloadListener = new NativeAdDownloadListener() {
            @Override public void onDownloadStart(APINativeBase ad) {
                reportAdDownloadStart(ad.downloadUrl, ad.downloadName);
            }

            @Override public void onDownloadPause(String downloadUrl, String appName, double progress) {
                reportAdDownloadPause(downloadUrl, appName, progress);
            }

            @Override public void onDownloadResume(String downloadUrl, String appName, double progress) {
                reportAdDownloadResume(downloadUrl, appName, progress);
            }

            @Override public void onDownloadComplete(String downloadUrl, String appName) {
                reportAdDownloadComplete(downloadUrl, appName);
            }

            @Override public void onDownloadFailed(String downloadUrl, String appName) {
                reportAdDownloadFailed(downloadUrl, appName);
            }
        };

        adxNative.videoCallback = new NativeVideoCallback() {
            @Override public void onVideoLoaded(APINativeBase ad) {
            }

            @Override public void onVideoComplete(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdVideoComplete(((APIBaseAD) ad.getAd()).layoutInfo);
            }

            @Override public void onVideoClose(APINativeBase ad) {
            }

            @Override public void onVideoStart(APINativeBase ad, ViewLayoutInfo vl) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdVideoStart(vl);
            }

            @Override public void onVideoPause(APINativeBase ad, ViewLayoutInfo vl, double currentPlayTime) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdVideoPause(vl, currentPlayTime);
            }

            @Override public void onVideoResume(APINativeBase ad, ViewLayoutInfo vl, double currentPlayTime) {
                logI(StringDecoder.decode(new byte[] {}, new byte[] {}), new Object[0]);
                callbackAdVideoContinuePlay(vl, currentPlayTime);
            }

            @Override public void onVideoProgress(APINativeBase ad, int sec, int playSec) {
                // Report progress whenever playback reaches one of the configured percentage points.
                int[] reportPoints = videoPlayProgressReportPoints;
                for (int mReportPoint : reportPoints) {
                    int reportBeginSecend = (int) (sec * (mReportPoint / 100.00f));
                    if (sec - reportBeginSecend == playSec) {
                        reportAdVideoProgress(null, playSec);
                    }
                }
            }

            @Override public void onVideoError(APINativeBase ad, String error) {
                StringBuilder builder = new StringBuilder();
                logW(builder.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(error).toString(), new Object[0]);
                callbackAdVideoShowFailed(error);
            }
        };



    }

    @Override public void loadNetworkAd() throws Exception {
        if (adxNative != null) {
            adxNative.slotId = getSlotId();
            adxNative.integrationConfig = getIntegrationHandler().config;
            adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.DEFAULT);
            adxNative.loadAd();
        }
    }

    @Override public void initSdk(String mediaId, String aPId, DeepLinkTipsHandler deepLinkTipsHandler) {
        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override public void realBindAdToView(APAdNativeAdContainer containerView, List<View> clickableViews)
            throws Exception {
        doReportRender(containerView);
        adxNative.bindViews(containerView, clickableViews);
    }

    @Override public String realGetTitle() throws Exception {
        return adxNative.getTitle();
    }

    @Override public String realGetDesc() throws Exception {
        return adxNative.getDescription();
    }

    @Override public String realGetIconUrl() throws Exception {
        return adxNative.getIconUrl();
    }

    @Override public String realGetImageUrl() throws Exception {
        return adxNative.getImageUrl();
    }

    @Override public String realGetActionText() throws Exception {
        return adxNative.getCallToAction();
    }

    @Override public APNativeVideoController realGetVideoController() throws Exception {
        return adxNative.obtainVideoController();
    }

    @Override public boolean realIsVideoADType() throws Exception {
        return adxNative.isVideo();
    }
}
