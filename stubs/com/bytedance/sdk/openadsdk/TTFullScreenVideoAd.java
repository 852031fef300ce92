// Stand-in for the classic Pangle (TT) ads API (com.bytedance.sdk.openadsdk), which no registry here
// serves. Only the members the app calls. There are no ads: every load reports error 20001 ("no
// fill") to its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded full-screen video ad; this stand-in never loads one. */
public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);
}
