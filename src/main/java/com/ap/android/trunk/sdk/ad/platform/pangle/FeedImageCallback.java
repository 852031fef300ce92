package com.ap.android.trunk.sdk.ad.platform.pangle;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

final class FeedImageCallback implements BitmapLoader.BitmapCallback {
    public final PangleSplashAd splashAd;

    public FeedImageCallback(PangleSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        try {
            splashAd.setBitmap(bitmap);
            splashAd.notifyLoadSuccess();
        } catch (Exception e) {
            splashAd.notifyLoadFailed(e.toString());
        }
    }

    @Override
    public final void onFailure() {
        splashAd.notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
