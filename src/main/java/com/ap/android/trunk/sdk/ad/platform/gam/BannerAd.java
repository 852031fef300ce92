package com.ap.android.trunk.sdk.ad.platform.gam;

import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class BannerAd extends AdBannerWrapBase {

    private AdManagerAdView adView;

    @Override
    public void createNetworkAd(AdCanvasSize size) throws Exception {
        adView = new AdManagerAdView(getContext());
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(DisplayUtils.pxToDp(getContext(), size.width), DisplayUtils.pxToDp(getContext(), size.height)));
        adView.setAdUnitId(getPlacementId());
        adView.setAdListener(new BannerListener());
    }

    @Override
    public View getAdView() throws Exception {
        return adView;
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler handler) {
        SdkIniter.init(getContext(), handler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (adView == null) {
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}), true);
            return;
        }
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Keep
    public class BannerListener extends AdListener {
        @Keep
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            callbackAdClicked(null);
        }

        @Keep
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            logD(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        @Keep
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            callbackAdRequestOrLoadFailed(null, String.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adError.getCode(), adError.getMessage()), true);
        }

        @Keep
        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Keep
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            callbackThirdAdFillAndLoadSuccess(null);
        }

        @Keep
        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

    }

}
