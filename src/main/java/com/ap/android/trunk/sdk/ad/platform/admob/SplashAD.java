package com.ap.android.trunk.sdk.ad.platform.admob;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAD extends AdSplashWrapBase {
    private AppOpenAd appOpenAd;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {

    }

    @Override
    public View getAdView() throws Exception {
        return null;
    }

    @Override
    public void initSdk(String testPlacement, String appId, DeepLinkTipsHandler deepLinkTipsHandler) {
        SdkIniter.initialize(getContext(),deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(getContext(), getPlacementId(), adRequest, new SplashLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                setAppOpenAd(SplashAD.this, appOpenAd);
                notifyAdLoaded(SplashAD.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyLoadFailed(SplashAD.this, loadAdError != null ? loadAdError.toString() : StringDecoder.decode(new byte[0], new byte[0]));
            }
        });
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (appOpenAd == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[0], new byte[0]));
            return;
        }
        Activity activity = this.getActivity();
        if (activity == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[0], new byte[0]));
            return;
        }

        appOpenAd.setFullScreenContentCallback(new ContentCallback() {
            @Override
            public void onClicked() {
                notifyAdClicked(SplashAD.this);
            }

            @Override
            public void onDismissedFullScreenContent() {
                notifyAdClose(SplashAD.this);
            }

            @Override
            public void onFailedToShowFullScreenContent(AdError adError) {
                notifyExposureFailed(SplashAD.this, adError != null ? adError.toString() :
                        StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public void onImpression() {

            }

            @Override
            public void onShowedFullScreenContent() {
                notifyAdExposure(SplashAD.this);
            }
        });
        appOpenAd.show(activity);
    }

    public static AppOpenAd setAppOpenAd(SplashAD splashAD, AppOpenAd appOpenAd) {
        return splashAD.appOpenAd = appOpenAd;
    }

    public static void notifyAdLoaded(SplashAD splashAD) {
        splashAD.callbackAdLoadSuccess(null);
    }

    public static void notifyLoadFailed(SplashAD splashAD, String msg) {
        splashAD.callbackAdRequestOrLoadFailed(null, msg, true);
    }

    public static void notifyExposureFailed(SplashAD splashAD, String msg) {
        splashAD.callbackAdExposureFailed(msg);
    }

    public static void notifyAdClicked(SplashAD splashAD) {
        splashAD.callbackAdClicked(null);
    }

    public static void notifyAdExposure(SplashAD splashAD) {
        splashAD.callbackAdExposure(null);
    }

    public static void notifyAdClose(SplashAD splashAD) {
        splashAD.callbackAdClose(null);
    }


    @Keep
    public static class SplashLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        @Keep
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
        }

        @Override
        @Keep
        public void onAdLoaded(AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
        }

    }
}
