package com.ap.android.trunk.sdk.ad.platform.dsp;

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
import com.ap.android.trunk.sdk.ad.platform.dsp.fit.DspAPNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;


import java.util.List;

@AdInternal
public class DspNativeAdWrapper extends AdNativeWrapBase {
    private String appId;
    private String placementId;
    private DspAPNative dspNative;

    @Override
    public void initSdk(String adType, String adtag, DeepLinkTipsHandler tipsHandler) {
        tipsHandler.hideDeepLinkTips();
    }

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        appId = getIntegrationHandler().appId;
        placementId = getIntegrationHandler().placementId;
        String platform = getIntegrationHandler().platform;
        dspNative = new DspAPNative(APAdType.NATIVE, placementId, appId, platform, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase ad) {
                dspNative = (DspAPNative) ad;
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    ad.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(((DspAPNative) ad).getApiAd());
            }

            @Override
            public void onAdServed(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                reportAdServe((APIBaseAD) ad.getAd());
                reportAdStartLoad((APIBaseAD) ad.getAd());
            }

            @Override
            public void onAdLoadFailed(APINativeBase ad, String url) {
                logW(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(url).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((DspAPNative) ad).getApiAd(), url, false);
            }

            @Override
            public void onAdLoaded(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdLoadSuccess((APIBaseAD) ad.getAd());
            }

            @Override
            public void onAdRequestFailed(APINativeBase ad, String url) {
                logW(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(url).toString(), new Object[0]);
                callbackAdRequestOrLoadFailed(((DspAPNative) ad).getApiAd(), url, true);
            }
        });
        dspNative.callback = new NativeFitCallback() {
            @Override
            public void onAdClicked(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdClicked(((APIBaseAD) ad.getAd()).layoutInfo);
            }

            @Override
            public void onAdExposed(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdExposure(((APIBaseAD) ad.getAd()).layoutInfo);
            }

            @Override
            public void onDeeplinkFailed(String landingUrl) {
                reportAdDeeplinkFailed(landingUrl);
            }

            @Override
            public void onDeeplinkBegin(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(ad.getAd().deeplinkUrl);
            }

            @Override
            public void onDeeplinkUnable(String landingUrl) {
                reportAdDeeplinkUnable(landingUrl);
            }

            @Override
            public void onDeeplinkSuccess(String landingUrl) {
                reportAdDeeplinkSuccess(landingUrl);
            }

            @Override
            public void onLandingPageOpened(String landingUrl, List<String> clickUrlList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdOpenLandingPage(landingUrl, clickUrlList);
            }

            @Override
            public void onLandingPageClosed(String landingUrl, List<String> clickUrlList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdCloseLandingPage(landingUrl, clickUrlList);
            }

            @Override
            public void onInstallStart(String url, String packageName) {
                reportAdInstallStart(url, packageName);
            }

            @Override
            public void onInstallComplete(String url, String packageName) {
                reportAdInstallComplete(url, packageName);
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onSkipped() {

            }

            @Override
            public void onCompleted() {

            }
        };
        dspNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase adInstance) {
                reportAdDownloadStart(adInstance.downloadUrl, adInstance.downloadName);
            }

            @Override
            public void onDownloadResume(String downloadUrl, String filePath, double progress) {
                reportAdDownloadResume(downloadUrl, filePath, progress);
            }

            @Override
            public void onDownloadComplete(String downloadUrl, String filePath) {
                reportAdDownloadComplete(downloadUrl, filePath);
            }

            @Override
            public void onDownloadFailed(String downloadUrl, String errCode) {
                reportAdDownloadFailed(downloadUrl, errCode);
            }

            @Override
            public void onDownloadPause(String downloadUrl, String filePath, double progress) {
                reportAdDownloadPause(downloadUrl, filePath, progress);
            }
        };
        dspNative.videoCallback = new NativeVideoCallback() {

            @Override
            public void onVideoError(APINativeBase ad, String errorMsg) {
                logW(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(errorMsg).toString(), new Object[0]);
                callbackAdVideoShowFailed(errorMsg);
            }

            @Override
            public void onVideoComplete(APINativeBase ad) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdVideoComplete(((APIAD) ad.getAd()).layoutInfo);
            }

            @Override
            public void onVideoStart(APINativeBase ad, ViewLayoutInfo layoutInfo) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdVideoStart(layoutInfo);
            }

            @Override
            public void onVideoPause(APINativeBase ad, ViewLayoutInfo layoutInfo, double mediaPosition) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdVideoPause(layoutInfo, mediaPosition);
            }

            @Override
            public void onVideoResume(APINativeBase ad, ViewLayoutInfo layoutInfo, double mediaPosition) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                callbackAdVideoContinuePlay(layoutInfo, mediaPosition);
            }

            @Override
            public void onVideoProgress(APINativeBase ad, int duration, int currentPosition) {
                // Report progress whenever the position hits one of the configured report points
                for (int p : videoPlayProgressReportPoints) {
                    int r = duration - (int) ((p / 100.0f) * duration);
                    if (r == currentPosition) {
                        reportAdVideoProgress(null, currentPosition);
                    }
                }
            }

            @Override
            public void onVideoLoaded(APINativeBase ad) {

            }

            @Override
            public void onVideoReplay(APINativeBase ad) {

            }
        };
    }

    @Override
    public void loadNetworkAd() throws Exception {
        dspNative.slotId = getSlotId();
        dspNative.integrationConfig = getIntegrationHandler().config;
        dspNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.DEFAULT);
        dspNative.loadAd();
    }

    @Override
    public String realGetTitle() throws Exception {
        return dspNative.getTitle();
    }

    @Override
    public String realGetDesc() throws Exception {
        return dspNative.getDescription();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return dspNative.getImageUrl();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return dspNative.getIconUrl();
    }

    @Override
    public String realGetActionText() throws Exception {
        return dspNative.getCallToAction();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return dspNative.isVideo();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return dspNative.obtainVideoController();
    }


    @Override
    public void realBindAdToView(APAdNativeAdContainer nativeAdContainer, List<View> clickableViewList) throws Exception {
        doReportRender(nativeAdContainer);
        dspNative.bindViews(nativeAdContainer, clickableViewList);
    }

}
