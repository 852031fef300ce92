/*
 * Adapts the generic integration callbacks to an interstitial slot's own abstract events, so a
 * concrete slot implements only those. Each AdIntegrationListener override calls one or two of the
 * abstract methods. Handlers and error codes pass through as they came, except where the slot's
 * event takes no handler, as on close. Skip and completion call nothing.
 */
package com.ap.android.trunk.sdk.ad.base.interstitial;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;

/** What an interstitial slot hears of an integration, in its own terms. */
public abstract class InterstitialAdListener implements AdIntegrationListener {
    public abstract void onRequestSent();

    public abstract void onRenderStart();

    public abstract void onRenderEnd();

    public abstract void onClicked(APADIntegrationHandler handler);

    public abstract void onLoadSucceeded(APADIntegrationHandler handler);

    public abstract void onLoadFailed(APADIntegrationHandler handler, String reason);

    public abstract void onExposed(APADIntegrationHandler handler);

    public abstract void onShown(APADIntegrationHandler handler);

    public abstract void onShowFailed(APADIntegrationHandler handler, String reason);

    public abstract void onDismissed();

    /** The request was answered: the ad's request went out and came back. */
    @Override
    public void onAdReady(APADIntegrationHandler handler) {
        onRequestSent();
    }

    @Override
    public void onAdLoaded(APADIntegrationHandler handler) {
        onLoadSucceeded(handler);
    }

    @Override
    public void onAdFailed(APADIntegrationHandler handler, String code) {
        // The integration's error code becomes the load failure's reason text, passed on
        // unchanged.
        onLoadFailed(handler, code);
    }

    @Override
    public void onAdShown(APADIntegrationHandler handler) {
        onShown(handler);
    }

    @Override
    public void onAdShowFailed(APADIntegrationHandler handler, String code) {
        onShowFailed(handler, code);
    }

    @Override
    public void onAdClicked(APADIntegrationHandler handler) {
        onClicked(handler);
    }

    @Override
    public void onAdClosed(APADIntegrationHandler handler) {
        // The slot's dismiss event takes no handler, so the closing handler goes no further.
        onDismissed();
    }

    /** An interstitial is shown when it is exposed. */
    @Override
    public void onAdExposed(APADIntegrationHandler handler) {
        // The order is fixed: onExposed comes before onShown for the same handler.
        onExposed(handler);
        onShown(handler);
    }

    /** A skipped or finished interstitial video closes with the interstitial. */
    @Override
    public void onAdSkipped(APADIntegrationHandler handler) {
    }

    @Override
    public void onAdCompleted(APADIntegrationHandler handler) {
    }

    @Override
    public void onAdError(APADIntegrationHandler handler) {
        // An error carries no code, so the show failure gets an empty reason string.
        onShowFailed(handler, "");
    }
}
