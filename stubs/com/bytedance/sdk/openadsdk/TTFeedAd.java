// Stand-in for the classic Pangle (TT) ads API (com.bytedance.sdk.openadsdk), which no registry here
// serves. Only the members the app calls. There are no ads: every load reports error 20001 ("no
// fill") to its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded feed ad; this stand-in never loads one. */
public interface TTFeedAd extends TTNativeAd {
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);
    }

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    void play();

    void pause();
}
