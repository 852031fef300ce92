package com.ap.android.trunk.sdk.ad.platform.admob;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Interstitial extends AdInterstitialWrapBase {
    private boolean adReady;
    private InterstitialAd interstitialAd;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {

    }


    @Override
    public void initSdk(String testPlacement, String appId, DeepLinkTipsHandler deepLinkTipsHandler) {
        SdkIniter.initialize(getContext(),deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdRequest adRequest = new AdRequest.Builder().build();
        String placementId = getPlacementId();
        logD(new StringBuilder().append(StringDecoder.decode(new byte[0], new byte[0])).append(placementId).toString());
        InterstitialAd.load(getContext(), placementId, adRequest, new LoadCallback());
    }

    @Override
    public boolean realIsReady() {
        return adReady;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        if (activity == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[0], new byte[0]));
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new ContentCallback() {
                @Override
                public void onClicked() {
                    notifyAdClicked(Interstitial.this);
                }

                @Override
                public void onDismissedFullScreenContent() {
                    notifyAdClose(Interstitial.this);
                }

                @Override
                public void onFailedToShowFullScreenContent(AdError adError) {
                    notifyExposureFailed(Interstitial.this, String.format(
                            StringDecoder.decode(new byte[0], new byte[0]), adError.getCode(), adError.getMessage()));
                }

                @Override
                public void onImpression() {
                    notifyAdExposure(Interstitial.this);
                }

                @Override
                public void onShowedFullScreenContent() {

                }

            });
            interstitialAd.show(activity);
        }
    }

    public static void notifyAdLoaded(Interstitial interstitial) {
        interstitial.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static void notifyExposureFailed(Interstitial interstitial, String msg) {
        interstitial.callbackAdExposureFailed(msg);
    }

    public static void notifyLoadFailed(Interstitial interstitial, String reason) {
        interstitial.callbackAdRequestOrLoadFailed(null, reason, true);
    }

    public static void notifyAdClicked(Interstitial interstitial) {
        interstitial.callbackAdClicked(null);
    }

    public static void notifyAdExposure(Interstitial interstitial) {
        interstitial.callbackAdExposure(null);
    }

    public static void notifyAdClose(Interstitial interstitial) {
        interstitial.callbackAdClose(null);
    }

    public static void logMessage(Interstitial interstitial, String msg, Object[] args) {
        interstitial.logD(msg, args);
    }

    public static boolean setAdReady(Interstitial interstitial, boolean adReady) {
        return interstitial.adReady = adReady;
    }

    public static InterstitialAd setInterstitialAd(Interstitial interstitial, InterstitialAd interstitialAd) {
        return interstitial.interstitialAd = interstitialAd;
    }

    @Keep
    public class LoadCallback extends InterstitialAdLoadCallback {

        @Override
        @Keep
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            setAdReady(Interstitial.this, false);
            setInterstitialAd(Interstitial.this, null);
            notifyLoadFailed(Interstitial.this, String.format(
                    StringDecoder.decode(new byte[0], new byte[0]), loadAdError.getCode(), loadAdError.getMessage()));
        }

        @Override
        @Keep
        public void onAdLoaded(InterstitialAd interstitialAd) {
            logMessage(Interstitial.this, StringDecoder.decode(new byte[0], new byte[0]), new Object[0]);
            setAdReady(Interstitial.this, true);
            setInterstitialAd(Interstitial.this, interstitialAd);
            notifyAdLoaded(Interstitial.this);
        }
    }

}
