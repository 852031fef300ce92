// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setPlayMuteState(int mute) {
    }

    public void autoLoopPlay(int type) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears the failure. */
    public void load() {
        if (listener != null) {
            listener.onLoadFailed(ids, MBridgeSDK.NO_FILL_MESSAGE);
        }
    }

    /** No ad view exists. */
    public ViewGroup getAdViewGroup() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public void release() {
    }
}
