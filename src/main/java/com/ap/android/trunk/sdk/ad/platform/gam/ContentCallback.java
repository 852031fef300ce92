package com.ap.android.trunk.sdk.ad.platform.gam;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

@Keep
public abstract class ContentCallback extends FullScreenContentCallback {
    @Keep
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        onClicked();
    }

    @Keep
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        onDismissedFullScreenContent();
    }

    @Keep
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        onFailedToShowFullScreenContent(adError);
    }

    @Keep
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        onImpression();
    }

    @Keep
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        onShowedFullScreenContent();
    }

    public abstract void onClicked();

    public abstract void onDismissedFullScreenContent();

    public abstract void onFailedToShowFullScreenContent(AdError adError);

    public abstract void onImpression();

    public abstract void onShowedFullScreenContent();
}
