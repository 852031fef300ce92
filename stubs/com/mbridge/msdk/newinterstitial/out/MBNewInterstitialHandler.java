// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int mute) {
    }

    public void setRewardVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears the failure. */
    public void load() {
        if (listener != null) {
            listener.onResourceLoadFail(ids, MBridgeSDK.NO_FILL_MESSAGE);
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready, so there is nothing to show. */
    public void show() {
    }
}
