// Stand-in for the Vg video ad SDK (com.apd.sdk.c2s.vg.show), which no registry here serves.
// Only the members the app calls. There are no ads: init fails, every load fails, nothing can play.
package com.apd.sdk.c2s.vg.show;

import com.apd.sdk.c2s.vg.show.error.VgException;

public final class Vg {
    private Vg() {
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new VgException("no fill"));
        }
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new VgException("no ad to play"));
        }
    }
}
