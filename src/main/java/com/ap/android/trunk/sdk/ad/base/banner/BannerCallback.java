package com.ap.android.trunk.sdk.ad.base.banner;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;

/** What a banner slot hears of an integration, in its own terms. */
public abstract class BannerCallback implements AdIntegrationListener {
    public abstract void onAdExpired(APADIntegrationHandler handler);

    public abstract void onAdTimeout(APADIntegrationHandler handler);

    public abstract void onAdMessage(APADIntegrationHandler handler, String message);

    public abstract void onAdDestroyed();

    /** The ad object is made: the slot hears it as a message. */
    @Override
    public void onObjectConstructed(APADIntegrationHandler handler) {
        onAdMessage(handler, "");
    }

    @Override
    public void onAdShown(APADIntegrationHandler handler) {
        onAdExposed(handler);
    }

    @Override
    public void onAdShowFailed(APADIntegrationHandler handler, String code) {
        onAdFailed(handler, code);
    }

    /** A banner has no skip or completion. */
    @Override
    public void onAdSkipped(APADIntegrationHandler handler) {
    }

    @Override
    public void onAdCompleted(APADIntegrationHandler handler) {
    }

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
