package com.ap.android.trunk.sdk.ad.platform.adx;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeCommon;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdDownloadListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.List;


public class RecordViewModel extends AdVideoWrapBase {
    private AdxNative nativeAd;
    private boolean ready;
    private String slotId;

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void initSdk(String str, String str2, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLinkTipsHandler.hideDeepLinkTips();
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        this.slotId = getIntegrationHandler().slotId;
        this.nativeAd = new AdxNative(APAdType.VIDEO, getPlacementId(), getIntegrationHandler().appId, this.slotId, new APNativeFitListener() { // from class: com.ap.android.trunk.sdk.ad.platform.adx.RecordViewModel.1
            @Override
            public final void onAdLoaded(APINativeBase aPINativeBase) {
                RecordViewModel.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                RecordViewModel.this.callbackAdLoadSuccess((APIBaseAD) aPINativeBase.getAd());
            }

            @Override
            public final void onAdServed(APINativeBase aPINativeBase) {
                RecordViewModel.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                RecordViewModel.this.reportAdServe((APIBaseAD) aPINativeBase.getAd());
                RecordViewModel.this.reportAdStartLoad((APIBaseAD) aPINativeBase.getAd());
            }

            @Override
            public final void onAdFilled(APINativeBase aPINativeBase) {
                if (aPINativeBase.isVideo()) {
                    RecordViewModel.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                    RecordViewModel.this.ready = true;
                    if (CoreUtils.isNotEmpty(RecordViewModel.this.deepLinkTips)) {
                        aPINativeBase.setDeepLinkTips(RecordViewModel.this.deepLinkTips);
                    }
                    RecordViewModel.this.callbackAdFill(((AdxNative) aPINativeBase).getApiAd());
                    return;
                }
                RecordViewModel.this.logW(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                RecordViewModel.this.callbackAdRequestOrLoadFailed(((AdxNative) aPINativeBase).getApiAd(), StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }

            @Override
            public final void onAdLoadFailed(APINativeBase aPINativeBase, String str) {
                RecordViewModel recordViewModel = RecordViewModel.this;
                StringBuilder builder = new StringBuilder();
                recordViewModel.logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
                RecordViewModel.this.callbackAdRequestOrLoadFailed(((AdxNative) aPINativeBase).getApiAd(), str, false);
            }

            @Override
            public final void onAdRequestFailed(APINativeBase aPINativeBase, String str) {
                RecordViewModel recordViewModel = RecordViewModel.this;
                StringBuilder builder = new StringBuilder();
                recordViewModel.logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
                RecordViewModel.this.callbackAdRequestOrLoadFailed(((AdxNative) aPINativeBase).getApiAd(), str, true);
            }
        });
        this.nativeAd.callback = new NativeFitCallback() { // from class: com.ap.android.trunk.sdk.ad.platform.adx.RecordViewModel.2
            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onDeeplinkBegin(APINativeBase aPINativeBase) {
                RecordViewModel.this.reportAdDeeplinkBegin(((APIBaseAD) aPINativeBase.getAd()).deeplinkUrl);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onInstallStart(String str, String str2) {
                RecordViewModel.this.reportAdInstallStart(str, str2);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onDeeplinkSuccess(String str) {
                RecordViewModel.this.reportAdDeeplinkSuccess(str);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onLandingPageOpened(String str, List<String> list) {
                RecordViewModel.this.callbackAdOpenLandingPage(str, list);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onDeeplinkFailed(String str) {
                RecordViewModel.this.reportAdDeeplinkFailed(str);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onInstallComplete(String str, String str2) {
                RecordViewModel.this.reportAdInstallComplete(str, str2);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onDeeplinkUnable(String str) {
                RecordViewModel.this.reportAdDeeplinkUnable(str);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onLandingPageClosed(String str, List<String> list) {
                RecordViewModel.this.callbackAdCloseLandingPage(str, list);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onAdReady() {
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onAdExposed(APINativeBase aPINativeBase) {
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onClosed() {
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onAdClicked(APINativeBase aPINativeBase) {
                RecordViewModel.this.callbackAdClicked(aPINativeBase.getAd().layoutInfo);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeFitCallback
            public final void onDismissed() {
            }
        };
        this.nativeAd.downloadListener = new NativeAdDownloadListener() { // from class: com.ap.android.trunk.sdk.ad.platform.adx.RecordViewModel.3
            @Override
            public final void onDownloadPause(String str, String str2, double d) {
                RecordViewModel.this.reportAdDownloadPause(str, str2, d);
            }

            @Override
            public final void onDownloadComplete(String str, String str2) {
                RecordViewModel.this.reportAdDownloadComplete(str, str2);
            }

            @Override
            public final void onDownloadStart(APINativeBase aPINativeBase) {
                RecordViewModel.this.reportAdDownloadStart(aPINativeBase.downloadUrl, aPINativeBase.downloadName);
            }

            @Override
            public final void onDownloadFailed(String str, String str2) {
                RecordViewModel.this.reportAdDownloadFailed(str, str2);
            }

            @Override
            public final void onDownloadResume(String str, String str2, double d) {
                RecordViewModel.this.reportAdDownloadResume(str, str2, d);
            }
        };
        this.nativeAd.videoCallback = new NativeVideoCallback() { // from class: com.ap.android.trunk.sdk.ad.platform.adx.RecordViewModel.4
            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoLoaded(APINativeBase aPINativeBase) {
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoProgress(APINativeBase aPINativeBase, int i, int i2) {
                // report progress at each configured percentage point
                for (int i3 : RecordViewModel.this.videoPlayProgressReportPoints) {
                    if (i - ((int) ((i3 / 100.0f) * i)) == i2) {
                        RecordViewModel.this.reportAdVideoProgress(null, i2);
                    }
                }
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoComplete(APINativeBase aPINativeBase) {
                RecordViewModel recordViewModel = RecordViewModel.this;
                recordViewModel.logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + aPINativeBase, new Object[0]);
                RecordViewModel.this.callbackAdVideoComplete(null);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoResume(APINativeBase aPINativeBase, ViewLayoutInfo viewLayoutInfo, double d) {
                RecordViewModel.this.reportAdVideoResume(viewLayoutInfo, d);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoError(APINativeBase aPINativeBase, String str) {
                RecordViewModel recordViewModel = RecordViewModel.this;
                StringBuilder builder = new StringBuilder();
                recordViewModel.logW(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).toString(), new Object[0]);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoStart(APINativeBase aPINativeBase, ViewLayoutInfo viewLayoutInfo) {
                RecordViewModel.this.callbackAdVideoStart(viewLayoutInfo);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoClose(APINativeBase aPINativeBase) {
                RecordViewModel.this.logI(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                RecordViewModel.this.callbackAdClose(null);
            }

            @Override // com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback
            public final void onVideoPause(APINativeBase aPINativeBase, ViewLayoutInfo viewLayoutInfo, double d) {
                RecordViewModel.this.reportAdVideoPause(viewLayoutInfo, d);
            }
        };
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void loadNetworkAd() throws Exception {
        APINativeCommon nativeCommon = this.nativeAd;
        if (nativeCommon != null) {
            nativeCommon.slotId = getSlotId();
            this.nativeAd.integrationConfig = getIntegrationHandler().config;
            this.nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.FULL);
            this.nativeAd.loadAd();
        }
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public boolean realIsReady() {
        return this.ready;
    }

    @Override // com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        APINativeBase nativeBase = this.nativeAd;
        if (nativeBase != null) {
            nativeBase.reportExposure();
            APIVideoADActivity.start(getContext(), this.nativeAd, this.slotId, getPlacementId(), false, isMute());
            reportAdRender(null);
            callbackAdExposure(null);
        }
    }
}
