// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mbridge.msdk.MBridgeSDK;

public class MBBannerView extends RelativeLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears the failure. */
    public void load() {
        if (listener != null) {
            listener.onLoadFailed(ids, MBridgeSDK.NO_FILL_MESSAGE);
        }
    }

    public void release() {
        removeAllViews();
    }
}
