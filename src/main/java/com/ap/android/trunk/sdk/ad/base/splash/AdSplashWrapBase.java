package com.ap.android.trunk.sdk.ad.base.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.splash.SplashView;

/**
 * 开屏广告基类
 * 需要实现一个开屏广告，需要继承此类
 */
@Keep
public abstract class AdSplashWrapBase extends WrapADBase<AdIntegrationListener> {
    private SplashView splashRootView;

    /** The view that the network's splash ad is shown in. */
    public abstract View getAdView() throws Exception;

    /** The splash's root view (its container, skip view and countdown), made on first use. */
    public SplashView getSplashRootView() {
        if (splashRootView == null) {
            splashRootView = new SplashView(getContext());
        }
        return splashRootView;
    }

    /** The container that the network's ad view goes into. */
    public ViewGroup getAdContainerView() {
        return getSplashRootView().getSplashContainer();
    }

    public View getDeepLinkView() {
        return getSplashRootView().getDeepLinkView();
    }

    public ViewLayoutInfo getViewInfo() {
        return getViewInfo(getSplashRootView());
    }

    public void showDeepLinkTipsView(Context context, boolean top, int height, String htmlData) {
        getSplashRootView().showDeepLinkView(context, top, height, htmlData);
    }

    public void startTimer() {
        getSplashRootView().getCountdown().start();
    }

    public void pauseTimer() {
        getSplashRootView().getCountdown().pause();
    }

    public void resumeTimer() {
        getSplashRootView().getCountdown().resume();
    }

    /** The URL of the splash's large image; a network that has one answers it, the base has none. */
    public String getSplashLargeImageUrl() {
        return null;
    }

    /** Whether the splash's countdown registers itself when the splash shows; a network that drives it itself answers false. */
    public boolean allowSplashTickToAutomaticRegistration() {
        return true;
    }

    public boolean isPause() {
        return getSplashRootView().getCountdown().isPaused();
    }

    /** The splash's exposure; with visible, the splash root (made hidden) is shown first. */
    public void callbackAdExposure(ViewLayoutInfo info, boolean visible) {
        if (visible) {
            getSplashRootView().setVisibility(View.VISIBLE);
        }
        callbackAdExposure(info);
    }

    /** A countdown tick: the milliseconds the splash still shows. */
    public void callbackAdTick(long millisLeft) {
        logD(String.valueOf(millisLeft));
    }

    /** The countdown ran out: the splash closes. */
    public void onSplashTickComplete() {
        callbackAdClose(getViewInfo());
    }

    /** The user skipped the splash: the countdown stops. */
    public void onSplashTickSkip() {
        pauseTimer();
    }
}
