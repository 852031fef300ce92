package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.AdIntegrationManager;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.base.video.VideoAdCallback;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils2;

public class APAdRewardVideo extends APBaseAD {

    private String deeplinkTip;
    private boolean mute;
    private boolean muteApplied;
    private final APAdRewardVideoListener listener;

    public APAdRewardVideo(String adPositionId, APAdRewardVideoListener listener) {
        super(adPositionId, APAdType.REWARD_VIDEO);
        this.listener = listener;
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.REWARD_VIDEO;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        if (listener != null) {
            listener.onAPAdRewardVideoLoadSuccess(this);
        }
    }

    @Override
    public final void bindWrapper(APADIntegrationHandler hh, final WrapADBase w) {
        final AdVideoWrapBase wrapper = (AdVideoWrapBase) w;
        hh.adBase = wrapper;
        AdCanvasSize p = new AdCanvasSize.Builder().size;
        wrapper.setDeepLinkTips(deeplinkTip);
        wrapper.setMute(mute);
        wrapper.constructObject(hh, p, new VideoAdCallback() {
            @Override
            public final void onWrapperReady(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
                wrapper.loadAd();
            }

            @Override
            public final void onLoadError(APADIntegrationHandler hh, String msg) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform, msg));
            }

            @Override
            public final void onWrapperLoaded(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onPresentStart(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onPresentFail(APADIntegrationHandler hh, String error) {
                LogUtils.w(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform, error));
                failPresent(APAdRewardVideo.this, ErrorCodes.getErrorMsg(51016));
            }

            @Override
            public final void onPresentSuccess(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
                notifyPresentSuccess(APAdRewardVideo.this);
            }

            @Override
            public final void onClick(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
                notifyClick(APAdRewardVideo.this);
            }

            @Override
            public final void onVideoStart(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onVideoPause(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onVideoResume(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onVideoStop(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
            }

            @Override
            public final void onPlayComplete(APADIntegrationHandler hh) {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                hh.platform));
                notifyPlayComplete(APAdRewardVideo.this);
            }

            @Override
            public final void onDismiss() {
                LogUtils.i(APAdRewardVideo.this.logTag,
                        String.format(StringDecoder.decode(new byte[]{}, new byte[]{})));
                notifyDismiss(APAdRewardVideo.this);
            }
        });
    }

    @Override
    public final void onRelease() {
        // Do nothing.
    }

    @Override
    public final void onLoadFailed(int errCode) {
        super.onLoadFailed(errCode);
        if (listener != null) {
            listener.onAPAdRewardVideoLoadFail(this,
                    new APAdError(errCode, ErrorCodes.getErrorMsg(errCode)));
        }
    }

    /**
     * If the rewarded video ad is ready to be presented, then you can show it.
     *
     * @return Whether the ad asset is ready to be presented.
     */
    public boolean isReady() {
        try {
            AdIntegrationManager mgr = this.integrationManager;
            if (mgr != null && mgr.getReadyHandler() != null) {
                AdVideoWrapBase wrapper = (AdVideoWrapBase) (this.integrationManager.getReadyHandler()).adBase;
                if (wrapper != null) {
                    return wrapper.isReady();
                }
            }
        } catch (Throwable ignored) {

        }

        return false;
    }

    /**
     * You must call the below method to request an ad asset.
     */
    @Keep
    public void load() {
        try {
            requestLoad();
        } catch (Exception ignored) {

        }
    }

    /**
     * Presents the rewarded video ad if it is ready.
     *
     * @param activity The Activity to present the ad from; nothing is shown if it is null.
     */
    public void presentWithViewContainer(Activity activity) {
        try {
            if (isPresentBlocked()) {
                return;
            }
            if (!isLoaded()) {
                notifyPresentFail(51006,
                        ErrorCodes.getErrorMsg(51006));
                SDKEventReporter.reportSdkErrEvent(EventType.AD_NOT_READY,
                        MapUtils2.toMap(new String[]{},
                                new Object[]{slotId}));
                return;
            }

            if (activity == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            AdIntegrationManager manager = this.integrationManager;
            APADIntegrationHandler adh = manager.getReadyHandler();
            AdVideoWrapBase vw = (AdVideoWrapBase) adh.adBase;
            if (vw != null) {
                if (!muteApplied) {
                    vw.setMute(mute);
                }
                vw.setActivity(activity);
                vw.showAd();
            }
        } catch (Throwable ignored) {

        }
    }

    private static void failPresent(final APAdRewardVideo that, String msg) {
        that.notifyPresentFail(51016, msg);
    }

    private void handlePresentSuccess() {
        markShown();
        if (listener != null) {
            listener.onAPAdRewardVideoPresentSuccess(this);
        }
    }

    private void handleClick() {
        if (listener != null) {
            listener.onAPAdRewardVideoClick(this);
        }
    }

    private void handlePlayComplete() {
        if (listener != null) {
            listener.onAPAdRewardVideoDidPlayComplete(this);
        }
    }

    private void handleDismiss() {
        if (listener != null) {
            listener.onAPAdRewardVideoDismiss(this);
        }
    }

    /**
     * Set the deeplink tip title before the rewarded video display. Empty titles are ignored.
     *
     * @param tips The deeplink tip title
     */
    public void setDeeplinkTipWithTitle(String tips) {
        if (CoreUtils.isNotEmpty(tips)) {
            this.deeplinkTip = tips;
        }
    }

    /**
     * Set video to mute before display rewarded Video ad.
     *
     * @param mute True if the rewarded video should be muted
     */
    public void setMute(boolean mute) {
        try {
            AdIntegrationManager mgr = this.integrationManager;
            if (mgr != null && mgr.isLoadFinished() && this.integrationManager.getReadyHandler() != null) {
                APADIntegrationHandler adh = this.integrationManager.getReadyHandler();
                AdVideoWrapBase vw = (AdVideoWrapBase) adh.adBase;
                vw.setMute(mute);
                muteApplied = true;
                return;
            }
        } catch (Exception ignored) {

        }
        this.mute = mute;
        muteApplied = false;
    }

    private void notifyPresentFail(int code, String msg) {
        if (listener != null) {
            listener.onAPAdRewardVideoPresentFail(this,
                    new APAdError(code, msg));
        }
    }

    private static void notifyPresentSuccess(final APAdRewardVideo that) {
        that.handlePresentSuccess();
    }

    private static void notifyClick(final APAdRewardVideo that) {
        that.handleClick();
    }

    private static void notifyPlayComplete(final APAdRewardVideo that) {
        that.handlePlayComplete();
    }

    private static void notifyDismiss(final APAdRewardVideo that) {
        that.handleDismiss();
    }
}
