package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.InterstitialAdListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils2;

public class APAdInterstitial extends APBaseAD {

    private String deeplinkTitle;
    private final APAdInterstitialListener listener;
    private boolean portrait = true;//默认竖屏
    private boolean mute;//静音开关
    private boolean muteApplied;//静音设置是否已经应用

    public APAdInterstitial(String slotId, APAdInterstitialListener listener) {
        super(slotId, APAdType.INTERSTITIAL);
        this.listener = listener;
    }

    private void onClick() {
        if (this.listener != null) {
            this.listener.onApAdInterstitialClick(this);
        }
    }

    private void onLandingPresent() {
        if (this.listener != null) {
            this.listener.onApAdInterstitialDidPresentLanding(this);
        }
    }

    private void onLandingDismiss() {
        if (this.listener != null) {
            this.listener.onApAdInterstitialDidDismissLanding(this);
        }
    }

    private void onEnterBackground() {
        if (this.listener != null) {
            this.listener.onApAdInterstitialApplicationWillEnterBackground(this);
        }
    }

    private void onDismiss() {
        if (this.listener != null) {
            this.listener.onAPAdInterstitialDismiss(this);
        }
    }

    @Keep
    public void load() {
        try {
            this.portrait = CoreUtils.isActivityPortrait(APCore.getContext());

            requestLoad();
        } catch (Exception ignore) {
        }
    }

    public boolean isReady() {
        boolean bReady = false;
        try {
            if (!isDestroyed() && this.integrationManager != null && this.integrationManager.getReadyHandler() != null && this.integrationManager.getReadyHandler().adBase != null) {
                bReady = ((AdInterstitialWrapBase) this.integrationManager.getReadyHandler().adBase).isReady();
            }
        } catch (Exception e) {
            LogUtils.w(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return bReady;
    }

    public void presentWithActivity(Activity activity) {
        try {
            if (!isLoaded()) {
                onPresentFail(51006, ErrorCodes.getErrorMsg(51006));

                SDKEventReporter.reportSdkErrEvent(EventType.PRESENT_NOT_LOADED, MapUtils2.toMap(new String[]{}, new Object[]{slotId}));

                return;
            }

            if (CoreUtils.isActivityPortrait(activity)) {
                if (!this.portrait) {
                    // 说明当前是竖屏，但是加载的却是横屏的素材。
                    onPresentFail(51009, ErrorCodes.getErrorMsg(51009));

                    SDKEventReporter.reportSdkErrEvent(EventType.PRESENT_ORIENTATION_MISMATCH, MapUtils2.toMap(new String[]{}, new Object[]{slotId}));

                    return;
                }
            } else if (this.portrait) {
                // 说明当前为横屏，但加载的却是竖屏的素材。
                onPresentFail(51009, ErrorCodes.getErrorMsg(51009));

                SDKEventReporter.reportSdkErrEvent(EventType.PRESENT_ORIENTATION_MISMATCH, MapUtils2.toMap(new String[]{}, new Object[]{slotId}));

                return;
            }

            APADIntegrationHandler readyHandler = this.integrationManager.getReadyHandler();
            if (readyHandler != null) {
                WrapADBase wrapbase = (AdInterstitialWrapBase) readyHandler.adBase;
                if (wrapbase != null) {
                    if (!this.muteApplied) {
                        setMute(mute);
                    }
                    wrapbase.setActivity(activity);
                    wrapbase.showAd();

                    markShown();
                }
            }
        } catch (Throwable th) {
            LogUtils.e(this.logTag, "", th);
        }
    }

    public void setDeeplinkTipWithTitle(String title) {
        if (CoreUtils.isNotEmpty(title)) {
            this.deeplinkTitle = title;
        }
    }

    public void setMute(boolean muted) {
        try {
            if (this.integrationManager != null &&
                    this.integrationManager.isLoadFinished() &&
                    this.integrationManager.getReadyHandler() != null) {
                ((AdInterstitialWrapBase) this.integrationManager.getReadyHandler().adBase).setMute(muted);
                this.muteApplied = true;
            } else {
                this.mute = muted;
                this.muteApplied = false;
            }
        } catch (Exception ignore) {
            this.mute = muted;
            this.muteApplied = false;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void onPresentSuccess() {
        markShown();
        if (this.listener != null) {
            this.listener.onApAdInterstitialPresentSuccess(this);
        }
    }

    private void onPresentFail(int error, String msg) {
        if (this.listener != null) {
            this.listener.onApAdInterstitialPresentFail(this, new APAdError(error, msg));
        }
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.INTERSTITIAL;
    }

    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        if (this.listener != null) {
            this.listener.onApAdInterstitialLoadSuccess(this);
        }
    }

    @Override
    public final void onLoadFailed(int error) {
        super.onLoadFailed(error);
        if (this.listener != null) {
            this.listener.onApAdInterstitialLoadFail(this, new APAdError(error, ErrorCodes.getErrorMsg(error)));
        }
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void bindWrapper(final APADIntegrationHandler handler, WrapADBase wrapBase) {
        final String text = handler.platform;
        final AdInterstitialWrapBase interstitialWrapBase = (AdInterstitialWrapBase) wrapBase;
        handler.adBase = interstitialWrapBase;
        final AdCanvasSize adCanvasSize = new AdCanvasSize.Builder().size;
        interstitialWrapBase.setDeepLinkTips(this.deeplinkTitle);
        interstitialWrapBase.setMute(this.mute);
        interstitialWrapBase.constructObject(handler, adCanvasSize, new InterstitialAdListener() {
            @Override
            public final void onRequestSent() {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
            }

            @Override
            public final void onObjectConstructed(APADIntegrationHandler constructedHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), constructedHandler.platform));
                interstitialWrapBase.loadAd();
            }

            @Override
            public final void onRenderStart() {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
            }

            @Override
            public final void onRenderEnd() {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
            }

            @Override
            public final void onClicked(APADIntegrationHandler clickedHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
                APAdInterstitial.this.onClick();
            }

            @Override
            public final void onLandingPresented(APADIntegrationHandler landingHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
                APAdInterstitial.this.onLandingPresent();
            }

            @Override
            public final void onLandingDismissed(APADIntegrationHandler landingHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
                APAdInterstitial.this.onLandingDismiss();
            }

            @Override
            public final void onApplicationWillEnterBackground(APADIntegrationHandler backgroundHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
                APAdInterstitial.this.onEnterBackground();
            }

            @Override
            public final void onLoadSucceeded(APADIntegrationHandler loadedHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), loadedHandler.platform));
            }

            @Override
            public final void onExposed(APADIntegrationHandler exposedHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
            }

            @Override
            public final void onShown(APADIntegrationHandler shownHandler) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text));
                APAdInterstitial.this.onPresentSuccess();
            }

            @Override
            public final void onLoadFailed(APADIntegrationHandler failedHandler, String reason) {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text, reason));
            }

            @Override
            public final void onShowFailed(APADIntegrationHandler failedHandler, String reason) {
                LogUtils.w(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), failedHandler.platform, reason));
                APAdInterstitial.this.onPresentFail(51016, ErrorCodes.getErrorMsg(51016));
            }

            @Override
            public final void onDismissed() {
                LogUtils.i(APAdInterstitial.this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{})));
                APAdInterstitial.this.onDismiss();
            }
        });
    }
}
