package com.ap.android.trunk.sdk.ad.platform.gam;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class Interstitial extends AdInterstitialWrapBase {

    private AdManagerInterstitialAd interstitialAd;

    @Override
    public void createNetworkAd(AdCanvasSize size) throws Exception {
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler handler) {
        SdkIniter.init(getContext(), handler);
    }

    private boolean ready;

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        String s = getPlacementId();
        logD(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).toString());
        AdManagerInterstitialAd.load(getContext(), s, adRequest, new LoadCallback());
    }

    @Keep
    public class LoadCallback extends AdManagerInterstitialAdLoadCallback {
        @Keep
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            ready = false;
            interstitialAd = null;
            callbackAdRequestOrLoadFailed(null, String.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adError.getCode(), adError.getMessage()), true);
        }

        @Keep
        @Override
        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
            logD(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            ready = true;
            Interstitial.this.interstitialAd = interstitialAd;
            callbackThirdAdFillAndLoadSuccess(null);
        }
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        if (activity == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new ContentCallback() {
                @Override
                public void onClicked() {
                    callbackAdClicked(null);
                }

                @Override
                public void onDismissedFullScreenContent() {
                    ready = false;
                    interstitialAd = null;
                    callbackAdClose(null);
                }

                @Override
                public void onFailedToShowFullScreenContent(AdError adError) {
                    callbackAdExposureFailed(String.format(StringDecoder.decode(new byte[]{},
                            new byte[]{}), adError.getCode(), adError.getMessage()));
                }

                @Override
                public void onImpression() {
                    callbackAdExposure(null);
                }

                @Override
                public void onShowedFullScreenContent() {
                }
            });
            interstitialAd.show(activity);
        }
    }

}
