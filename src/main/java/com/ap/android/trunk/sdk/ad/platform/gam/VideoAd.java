package com.ap.android.trunk.sdk.ad.platform.gam;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAd extends AdVideoWrapBase {

    private RewardedAd rewardedAd;

    @Override
    public void createNetworkAd(AdCanvasSize size) throws Exception {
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
        logD(StringDecoder.decode(new byte[]{},
                new byte[]{}) + getPlacementId());
        RewardedAd.load(getContext(), getPlacementId(), adRequest, new LoadCallback());
    }

    @Keep
    public class LoadCallback extends RewardedAdLoadCallback {

        @Keep
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            rewardedAd = null;
            ready = false;
            callbackAdRequestOrLoadFailed(null, String.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adError.getCode(), adError.getMessage()), true);
        }

        @Keep
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            VideoAd.this.rewardedAd = rewardedAd;
            ready = true;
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
        rewardedAd.setFullScreenContentCallback(new ContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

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
                callbackAdExposureFailed(String.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onImpression() {
                callbackAdExposure(null);
            }

            @Override
            public void onShowedFullScreenContent() {
                // Do nothing.
            }
        });
        rewardedAd.show(activity, new RewardCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                callbackAdVideoComplete(null);
            }
        });
    }

    @Keep
    public static class RewardCallback implements OnUserEarnedRewardListener {
        @Keep
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {

        }
    }
}
