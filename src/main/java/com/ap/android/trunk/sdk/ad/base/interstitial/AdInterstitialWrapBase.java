/*
 * Base for interstitial ad wrappers. Subclasses report readiness and whether the ad is a video,
 * and call the callback methods, which notify the integration listener and report video events.
 */
package com.ap.android.trunk.sdk.ad.base.interstitial;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;

/**
 * 插屏广告基类
 * 需要实现一个插屏广告，需要继承此类
 */
@Keep
public abstract class AdInterstitialWrapBase extends WrapADBase<AdIntegrationListener> {
    /**
     * Only stored and returned here; nothing in this class applies it to playback.
     */
    private boolean isMute = false;

    /**
     * @return true：广告已经加载 false：广告未加载
     */
    public abstract boolean realIsReady();

    /**
     * @return true：视频插屏
     */
    public abstract boolean isVideo();

    public boolean isReady() {
        return realIsReady();
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean value) {
        isMute = value;
    }

    public void callbackAdVideoStart(ViewLayoutInfo info) {
        reportAdVideoStart(info);
    }

    /**
     * The listener hears of completion before it is reported. The no-argument overload passes a
     * null info.
     */
    public void callbackAdVideoComplete(ViewLayoutInfo info) {
        if (getListener() != null) {
            getListener().onAdCompleted(getIntegrationHandler());
        }
        reportAdVideoComplete(info);
    }

    public void callbackAdVideoComplete() {
        callbackAdVideoComplete(null);
    }

    /**
     * A skip only notifies the listener; nothing is reported.
     */
    public void callbackAdVideoSkip() {
        if (getListener() != null) {
            getListener().onAdSkipped(getIntegrationHandler());
        }
    }
}
