/*
 * Adapts the generic integration callbacks to a reward video slot's abstract events, which a
 * concrete slot implements. Loading runs from onObjectConstructed to onWrapperReady, then from
 * onAdLoaded to onWrapperLoaded. Presenting runs from onAdShown (start) to onAdExposed (success).
 * onAdVideoStart and onAdVideoComplete pass a video's start and end straight through. Filling,
 * landing pages and going to the background reach the slot as nothing.
 */
package com.ap.android.trunk.sdk.ad.base.video;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;

/** What a reward video slot hears of an integration, in its own terms. */
public abstract class VideoAdCallback implements AdIntegrationListener {
    public abstract void onWrapperReady(APADIntegrationHandler handler);

    public abstract void onWrapperLoaded(APADIntegrationHandler handler);

    public abstract void onLoadError(APADIntegrationHandler handler, String message);

    public abstract void onPresentStart(APADIntegrationHandler handler);

    public abstract void onPresentSuccess(APADIntegrationHandler handler);

    public abstract void onPresentFail(APADIntegrationHandler handler, String message);

    public abstract void onClick(APADIntegrationHandler handler);

    public abstract void onVideoStart(APADIntegrationHandler handler);

    public abstract void onVideoPause(APADIntegrationHandler handler);

    public abstract void onVideoResume(APADIntegrationHandler handler);

    public abstract void onVideoStop(APADIntegrationHandler handler);

    public abstract void onPlayComplete(APADIntegrationHandler handler);

    public abstract void onDismiss();

    /** The network ad's video started (AdVideoWrapBase). */
    public void onAdVideoStart(APADIntegrationHandler handler) {
        onVideoStart(handler);
    }

    /** The network ad's video played to its end (AdVideoWrapBase). */
    public void onAdVideoComplete(APADIntegrationHandler handler) {
        onPlayComplete(handler);
    }

    @Override
    public void onObjectConstructed(APADIntegrationHandler handler) {
        // The wrapper counts as ready once its object is constructed, not when the ad is filled.
        onWrapperReady(handler);
    }

    /** Filled: the video starts loading; the slot waits for the load. */
    @Override
    public void onAdReady(APADIntegrationHandler handler) {
    }

    @Override
    public void onAdLoaded(APADIntegrationHandler handler) {
        onWrapperLoaded(handler);
    }

    @Override
    public void onAdFailed(APADIntegrationHandler handler, String code) {
        // The error code becomes the load error's message, unchanged.
        onLoadError(handler, code);
    }

    @Override
    public void onAdShown(APADIntegrationHandler handler) {
        // Being shown only starts the presentation; it counts as a success once the ad is exposed.
        onPresentStart(handler);
    }

    @Override
    public void onAdShowFailed(APADIntegrationHandler handler, String code) {
        onPresentFail(handler, code);
    }

    @Override
    public void onAdClicked(APADIntegrationHandler handler) {
        onClick(handler);
    }

    @Override
    public void onAdClosed(APADIntegrationHandler handler) {
        onDismiss();
    }

    @Override
    public void onAdExposed(APADIntegrationHandler handler) {
        onPresentSuccess(handler);
    }

    @Override
    public void onAdSkipped(APADIntegrationHandler handler) {
        // A skip is reported as the video stopping, not as its completion.
        onVideoStop(handler);
    }

    @Override
    public void onAdCompleted(APADIntegrationHandler handler) {
        // Reaches the same onPlayComplete that onAdVideoComplete does.
        onPlayComplete(handler);
    }

    @Override
    public void onAdError(APADIntegrationHandler handler) {
        // An error has no code, so the present failure gets an empty message.
        onPresentFail(handler, "");
    }

    /** Landing pages and leaving the app are not a reward video's events. */
    @Override
    public void onLandingPresented(APADIntegrationHandler handler) {
    }

    @Override
    public void onLandingDismissed(APADIntegrationHandler handler) {
    }

    @Override
    public void onApplicationWillEnterBackground(APADIntegrationHandler handler) {
    }
}
