// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.POBNoAds;
import com.pubmatic.sdk.common.models.POBReward;

public class POBRewardedAd {

    public abstract static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailed(POBRewardedAd ad, POBError error) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onUserRewarded(POBRewardedAd ad, POBReward reward) {
        }
    }

    private POBRewardedAdListener listener;

    private POBRewardedAd() {
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd();
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears NO_ADS_AVAILABLE. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed(this, POBNoAds.error());
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
    }
}
