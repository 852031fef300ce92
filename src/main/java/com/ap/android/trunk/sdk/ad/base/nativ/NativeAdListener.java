/*
 * Maps the generic integration callbacks onto a native slot's abstract events, so a concrete slot
 * implements only those. Load events pass through with their handler and code. Show failures and
 * errors both end in onVideoPlayFailed, a close becomes onAdReleased, and a skip is ignored.
 */
package com.ap.android.trunk.sdk.ad.base.nativ;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;

/** What a native slot hears of an integration, in its own terms. */
public abstract class NativeAdListener implements AdIntegrationListener {
    public abstract void onConstructFailed(APADIntegrationHandler handler, String message);

    public abstract void onLoadStarted(APADIntegrationHandler handler);

    public abstract void onLoaded(APADIntegrationHandler handler);

    public abstract void onLoadFailed(APADIntegrationHandler handler, String message);

    public abstract void onVideoStarted(APADIntegrationHandler handler);

    public abstract void onVideoPaused(APADIntegrationHandler handler);

    public abstract void onVideoResumed(APADIntegrationHandler handler);

    public abstract void onVideoCompleted(APADIntegrationHandler handler);

    public abstract void onVideoPlayFailed(APADIntegrationHandler handler, String message);

    public abstract void onAdReleased();

    /** Filled: the ad's material starts loading. */
    @Override
    public void onAdReady(APADIntegrationHandler handler) {
        onLoadStarted(handler);
    }

    @Override
    public void onAdLoaded(APADIntegrationHandler handler) {
        onLoaded(handler);
    }

    @Override
    public void onAdFailed(APADIntegrationHandler handler, String code) {
        onLoadFailed(handler, code);
    }

    /** A native ad is shown when it is exposed. */
    @Override
    public void onAdExposed(APADIntegrationHandler handler) {
        onAdShown(handler);
    }

    @Override
    public void onAdShowFailed(APADIntegrationHandler handler, String code) {
        // A failed show of a native ad is reported as a failed video play, with the code as its
        // message.
        onVideoPlayFailed(handler, code);
    }

    @Override
    public void onAdClosed(APADIntegrationHandler handler) {
        // The release event takes no handler, so the closing handler is dropped.
        onAdReleased();
    }

    @Override
    public void onAdSkipped(APADIntegrationHandler handler) {
    }

    @Override
    public void onAdCompleted(APADIntegrationHandler handler) {
        // Completion of the ad is reported as completion of its video.
        onVideoCompleted(handler);
    }

    @Override
    public void onAdError(APADIntegrationHandler handler) {
        // An error has no code, so the video failure gets an empty message.
        onVideoPlayFailed(handler, "");
    }
}
