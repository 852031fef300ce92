// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setLogoView(View view, int width, int height) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    /** No ad is ever loaded: the listener hears the failure. */
    public void preLoad() {
        if (loadListener != null) {
            loadListener.onLoadFailed(ids, MBridgeSDK.NO_FILL_MESSAGE, 1);
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready: the show listener hears the failure. */
    public void show(ViewGroup container) {
        if (showListener != null) {
            showListener.onShowFailed(ids, MBridgeSDK.NO_FILL_MESSAGE);
        }
    }

    public void onDestroy() {
    }
}
