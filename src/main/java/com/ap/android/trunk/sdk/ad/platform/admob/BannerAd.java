package com.ap.android.trunk.sdk.ad.platform.admob;

import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd extends AdBannerWrapBase {
    private AdView adView;

    public static void notifyAdClicked(BannerAd bannerAd) {
        bannerAd.callbackAdClicked(null);
    }

    public static void notifyAdLoaded(BannerAd bannerAd) {
        bannerAd.callbackThirdAdFillAndLoadSuccess(null);
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        adView = new AdView(getActivity());
        int canvasW = DisplayUtils.pxToDp(getContext(), adCanvasSize.width);
        int canvasH = DisplayUtils.pxToDp(getContext(), adCanvasSize.height);
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(canvasW, canvasH);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getPlacementId());
        adView.setAdListener(new BannerListener());
    }

    @Override
    public View getAdView() throws Exception {
        return adView;
    }

    @Override
    public void initSdk(String testPlacement, String appId, DeepLinkTipsHandler tipsHandler) {
        SdkIniter.initialize(getContext(),tipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (adView == null) {
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[0], new byte[0]), true);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    public static void notifyLoadFailed(BannerAd bannerAd, String reason) {
        bannerAd.callbackAdRequestOrLoadFailed(null, reason, true);
    }

    public static void logMessage(BannerAd bannerAd, String msg, Object[] args) {
        bannerAd.logD(msg, args);
    }

    @Keep
    public class BannerListener extends AdListener {
        @Override
        @Keep
        public void onAdClicked() {
            super.onAdClicked();
            notifyAdClicked(BannerAd.this);
        }

        @Override
        @Keep
        public void onAdClosed() {
            super.onAdClosed();
            logMessage(BannerAd.this, StringDecoder.decode(new byte[0], new byte[0]), new Object[0]);
        }

        @Override
        @Keep
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            notifyLoadFailed(BannerAd.this, String.format(StringDecoder.decode(new byte[0], new byte[0]), loadAdError.getCode(),
                    loadAdError.getMessage()));
        }

        @Override
        @Keep
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        @Keep
        public void onAdLoaded() {
            super.onAdLoaded();
            notifyAdLoaded(BannerAd.this);
        }

        @Override
        @Keep
        public void onAdOpened() {
            super.onAdOpened();
        }
    }

}
