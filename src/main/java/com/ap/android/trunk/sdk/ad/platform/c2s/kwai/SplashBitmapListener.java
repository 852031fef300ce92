package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * {@link KwaiSplashAd} 的图片加载回调。
 */
final class SplashBitmapListener implements BitmapPairLoader.BitmapLoadListener {

    public final KwaiSplashAd splashAd;

    public SplashBitmapListener(KwaiSplashAd ad) {
        splashAd = ad;
    }

    @Override
    public final void onBitmapsLoaded(final Bitmap logoBitmap, final Bitmap imageBitmap) {
        splashAd.setLogoBitmap(logoBitmap);
        splashAd.setImageBitmap(imageBitmap);
        if (splashAd.getImageBitmap() != null || splashAd.getLogoBitmap() != null) {
            splashAd.onLoadSuccess();
        }  else {
            splashAd.onRequestFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
