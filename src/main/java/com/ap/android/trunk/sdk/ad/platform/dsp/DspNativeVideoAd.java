package com.ap.android.trunk.sdk.ad.platform.dsp;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.ad.platform.dsp.fit.DspAPNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.List;


public class DspNativeVideoAd extends AdVideoWrapBase {
    private DspAPNative dspNative;

    // ==================== 实例变量 ====================
    private boolean ready;
    private String appId;
    private String slotId;

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        this.appId = getIntegrationHandler().appId;
        String slotId = getIntegrationHandler().placementId;
        String code = getIntegrationHandler().placementId;
        dspNative = new DspAPNative(APAdType.VIDEO, slotId, this.appId, code, new APNativeFitListener() {
            @Override
            public final void onAdFilled(APINativeBase nativeAd) {
                if (nativeAd.isVideo()) {
                    logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                    ready = true;
                    DspNativeVideoAd.this.slotId = slotId;
                    if (CoreUtils.isNotEmpty(deepLinkTips)) {
                        nativeAd.setDeepLinkTips(deepLinkTips);
                    }
                    DspNativeVideoAd.this.callbackAdFill(((DspAPNative) nativeAd).getApiAd());
                    return;
                }
                logW(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspNativeVideoAd.this.callbackAdRequestOrLoadFailed(((DspAPNative) nativeAd).getApiAd(),
                        com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }

            @Override
            public final void onAdServed(APINativeBase nativeAd) {
                logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspNativeVideoAd.this.reportAdServe((APIBaseAD) nativeAd.getAd());
                DspNativeVideoAd.this.reportAdStartLoad((APIBaseAD) nativeAd.getAd());
            }

            @Override
            public final void onAdLoaded(APINativeBase nativeAd) {
                logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspNativeVideoAd.this.callbackAdLoadSuccess((APIBaseAD) nativeAd.getAd());
            }

            @Override
            public final void onAdLoadFailed(APINativeBase nativeAd, String str) {
                StringBuilder sb = new StringBuilder();
                logW(sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
                DspNativeVideoAd.this.callbackAdRequestOrLoadFailed(((DspAPNative) nativeAd).getApiAd(), str, false);
            }

            @Override
            public final void onAdRequestFailed(APINativeBase nativeAd, String str) {
                StringBuilder sb = new StringBuilder();
                logW(sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
                DspNativeVideoAd.this.callbackAdRequestOrLoadFailed(((DspAPNative) nativeAd).getApiAd(), str, true);
            }
        });
        this.dspNative.callback = new NativeFitCallback() {
            @Override
            public final void onInteractionEnd() {
            }

            @Override
            public final void onInteractionCancel() {
            }

            @Override
            public final void onAdClicked(APINativeBase nativeAd) {
                logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspNativeVideoAd.this.callbackAdClicked(((APIBaseAD) nativeAd.getAd()).layoutInfo);
            }

            @Override
            public final void onDeeplinkSuccess(String str) {
                DspNativeVideoAd.this.reportAdDeeplinkSuccess(str);
            }

            @Override
            public final void onDeeplinkFailed(String str) {
                DspNativeVideoAd.this.reportAdDeeplinkFailed(str);
            }

            @Override
            public final void onDeeplinkBegin(APINativeBase nativeAd) {
                DspNativeVideoAd.this.reportAdDeeplinkBegin(nativeAd.getAd().deeplinkUrl);
            }

            @Override
            public final void onLandingPageClosed(String str, List<String> list) {
                DspNativeVideoAd.this.callbackAdCloseLandingPage(str, list);
            }

            @Override
            public final void onInstallComplete(String str, String str2) {
                DspNativeVideoAd.this.reportAdInstallComplete(str, str2);
            }

            @Override
            public final void onDeeplinkUnable(String str) {
                DspNativeVideoAd.this.reportAdDeeplinkUnable(str);
            }

            @Override
            public final void onLandingPageOpened(String str, List<String> list) {
                DspNativeVideoAd.this.callbackAdOpenLandingPage(str, list);
            }

            @Override
            public final void onInstallStart(String str, String str2) {
                DspNativeVideoAd.this.reportAdInstallStart(str, str2);
            }

            @Override
            public final void onInteractionStart() {
            }

            @Override
            public final void onClickProcessed(APINativeBase nativeAd) {
            }
        };
        this.dspNative.downloadListener = new NativeAdDownloadListener() {
            @Override
            public final void onDownloadStart(APINativeBase nativeAd) {
                DspNativeVideoAd.this.reportAdDownloadStart(nativeAd.downloadUrl, nativeAd.downloadName);
            }

            @Override
            public final void onDownloadPause(String str, String str2, double d) {
                DspNativeVideoAd.this.reportAdDownloadPause(str, str2, d);
            }

            @Override
            public final void onDownloadResume(String str, String str2, double d) {
                DspNativeVideoAd.this.reportAdDownloadResume(str, str2, d);
            }

            @Override
            public final void onDownloadFailed(String str, String str2) {
                DspNativeVideoAd.this.reportAdDownloadFailed(str, str2);
            }

            @Override
            public final void onDownloadComplete(String str, String str2) {
                DspNativeVideoAd.this.reportAdDownloadComplete(str, str2);
            }
        };
        this.dspNative.videoCallback = new NativeVideoCallback() {
            @Override
            public final void onVideoComplete(APINativeBase nativeAd) {
                logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeAd, new Object[0]);
                DspNativeVideoAd.this.callbackAdVideoComplete(null);
            }

            @Override
            public final void onVideoLoaded(APINativeBase nativeAd) {
            }

            @Override
            public final void onVideoResume(APINativeBase nativeAd, ViewLayoutInfo viewLayoutInfo, double d) {
                DspNativeVideoAd.this.reportAdVideoResume(viewLayoutInfo, d);
            }

            @Override
            public final void onVideoProgress(APINativeBase nativeAd, int total, int remaining) {
                // Report each configured percentage point once the remaining time reaches it
                for (int point : DspNativeVideoAd.this.videoPlayProgressReportPoints) {
                    if (total - ((int) ((point / 100.0f) * total)) == remaining) {
                        DspNativeVideoAd.this.reportAdVideoProgress(null, remaining);
                    }
                }
            }

            @Override
            public final void onVideoStart(APINativeBase nativeAd, ViewLayoutInfo viewLayoutInfo) {
                DspNativeVideoAd.this.callbackAdVideoStart(viewLayoutInfo);
            }

            @Override
            public final void onVideoPause(APINativeBase nativeAd, ViewLayoutInfo viewLayoutInfo, double d) {
                DspNativeVideoAd.this.reportAdVideoPause(viewLayoutInfo, d);
            }

            @Override
            public final void onVideoError(APINativeBase nativeAd, String str) {
                StringBuilder sb = new StringBuilder();
                logW(sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
            }

            @Override
            public final void onVideoClose(APINativeBase nativeAd) {
                logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                DspNativeVideoAd.this.callbackAdClose(null);
            }
        };
    }

    @Override
    public void initSdk(String str, String str2, DeepLinkTipsHandler callback) {
        logI(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.hideDeepLinkTips();
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        this.dspNative.slotId = getSlotId();
        this.dspNative.integrationConfig = getIntegrationHandler().config;
        this.dspNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.PRELOAD);
        this.dspNative.loadAd();
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (dspNative != null) {
            dspNative.reportExposure();
            APIVideoADActivity.start(getContext(), dspNative, appId, slotId, false, isMute());
            reportAdRender(null);
            callbackAdExposure(null);
        }
    }
}
