package com.ap.android.trunk.sdk.ad.platform.admob;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

@Keep
public abstract class ContentCallback extends FullScreenContentCallback {

    @Override
    @Keep
    public void onAdClicked() {
        super.onAdClicked();
        onClicked();
    }

    @Override
    @Keep
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        onDismissedFullScreenContent();
    }

    @Override
    @Keep
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        onFailedToShowFullScreenContent(adError);
    }

    @Override
    @Keep
    public void onAdImpression() {
        super.onAdImpression();
        onImpression();
    }

    @Override
    @Keep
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
