package com.ap.android.trunk.sdk.ad.platform.admob;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.StringDecoder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAd extends AdVideoWrapBase {

    private boolean adReady;
    private RewardedAd rewardedAd;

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
        logD(StringDecoder.decode(new byte[0], new byte[0]) + getPlacementId());
        RewardedAd.load(getContext(), getPlacementId(), adRequest, new LoadCallback());
    }

    @Override
    public boolean realIsReady() {
        return adReady;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        if (activity == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[0], new byte[0]));
            return;
        }
        rewardedAd.setFullScreenContentCallback(new ContentCallback() {
            @Override
            public void onClicked() {
                notifyAdClicked(VideoAd.this);
            }

            @Override
            public void onDismissedFullScreenContent() {
                notifyAdClose(VideoAd.this);
            }

            @Override
            public void onFailedToShowFullScreenContent(AdError adError) {
                notifyExposureFailed(VideoAd.this, String.format(StringDecoder.decode(new byte[0], new byte[0]),
                        adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onImpression() {
                notifyAdExposure(VideoAd.this);
            }

            @Override
            public void onShowedFullScreenContent() {

            }
        });
        rewardedAd.show(activity, new RewardCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                notifyVideoComplete(VideoAd.this);
            }
        });
    }

    public static void notifyVideoComplete(VideoAd videoAd) {
        videoAd.callbackAdVideoComplete(null);
    }


    public static void notifyAdLoaded(VideoAd videoAd) {
        videoAd.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static void notifyLoadFailed(VideoAd videoAd, String msg) {
        videoAd.callbackAdRequestOrLoadFailed(null, msg, true);
    }

    public static void notifyExposureFailed(VideoAd videoAd, String msg) {
        videoAd.callbackAdExposureFailed(msg);
    }

    public static void notifyAdClicked(VideoAd videoAd) {
        videoAd.callbackAdClicked(null);
    }

    public static void notifyAdExposure(VideoAd videoAd) {
        videoAd.callbackAdExposure(null);
    }

    public static void notifyAdClose(VideoAd videoAd) {
        videoAd.callbackAdClose(null);
    }

    public static RewardedAd setRewardedAd(VideoAd videoAd, RewardedAd rewardedAd) {
        return videoAd.rewardedAd = rewardedAd;
    }

    public static boolean setAdReady(VideoAd videoAd, boolean adReady) {
        return videoAd.adReady = adReady;
    }

    @Keep
    public static class RewardCallback implements OnUserEarnedRewardListener {
        @Override
        @Keep
        public void onUserEarnedReward(RewardItem rewardItem) {

        }
    }

    @Keep
    public class LoadCallback extends RewardedAdLoadCallback {

        @Override
        @Keep
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            setRewardedAd(VideoAd.this, null);
            setAdReady(VideoAd.this, false);
            notifyLoadFailed(VideoAd.this, String.format(StringDecoder.decode(new byte[0], new byte[0]),
                    loadAdError.getCode(), loadAdError.getMessage()));
        }

        @Override
        @Keep
        public void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            setRewardedAd(VideoAd.this, rewardedAd);
            setAdReady(VideoAd.this, true);
            notifyAdLoaded(VideoAd.this);
        }
    }


}
