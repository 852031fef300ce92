package com.ap.android.trunk.sdk.ad.platform.gam;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAD extends AdSplashWrapBase {

    private AppOpenAd appOpenAd;

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler handler) {
        SdkIniter.init(getContext(), handler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(getContext(), getPlacementId(), adRequest, new SplashLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callbackAdRequestOrLoadFailed(null, loadAdError != null ? loadAdError.toString() : StringDecoder.decode(new byte[]{},
                        new byte[]{}), true);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                SplashAD.this.appOpenAd = appOpenAd;
                callbackAdLoadSuccess(null);
            }
        });
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (appOpenAd != null) {
            Activity activity = getActivity();
            if (activity == null) {
                callbackAdExposureFailed(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                return;
            }
            appOpenAd.setFullScreenContentCallback(new ContentCallback() {

                @Override
                public void onClicked() {
                    callbackAdClicked(null);
                }

                @Override
                public void onDismissedFullScreenContent() {
                    callbackAdClose(null);
                }

                @Override
                public void onFailedToShowFullScreenContent(AdError adError) {
                    callbackAdExposureFailed(adError != null ? adError.toString() : StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onShowedFullScreenContent() {
                    callbackAdExposure(null);
                }

                @Override
                public void onImpression() {

                }
            });
            appOpenAd.show(activity);
        } else {
            callbackAdExposureFailed(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void createNetworkAd(AdCanvasSize size) throws Exception {
    }

    @Override
    public View getAdView() throws Exception {
        return null;
    }

    @Keep
    public static class SplashLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Keep
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
        }

        @Keep
        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
        }
    }
}
