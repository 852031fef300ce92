// Stand-in for Unity Ads (com.unity3d.ads / com.unity3d.services), which no registry here serves.
// Only the members the app calls. There are no ads: initialization fails, every load reports
// NO_FILL, and a show reports NOT_READY.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears the failure. */
    public void load() {
        if (listener != null) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo(BannerErrorCode.NO_FILL, "no ad: Unity Ads is not available in this build"));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
