// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
// Only the members the app calls. There are no ads: init reports failure and every load reports
// "no fill" through its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGNoAd;

public abstract class PAGBannerAd {

    /** No ad is ever loaded: the listener hears "no fill". */
    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        if (listener != null) {
            listener.onError(PAGNoAd.NO_FILL, PAGNoAd.NO_FILL_MESSAGE);
        }
    }

    public abstract void setAdInteractionListener(PAGBannerAdInteractionListener listener);

    public abstract View getBannerView();

    public abstract void destroy();
}
