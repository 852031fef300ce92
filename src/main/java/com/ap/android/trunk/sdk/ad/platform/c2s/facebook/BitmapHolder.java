package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

import java.util.Map;

public final class BitmapHolder {

    public Bitmap icon;
    public Bitmap image;

    private Bitmap getImage() {
        return image;
    }

    private Bitmap getIcon() {
        return icon;
    }

    public final void loadBitmaps(final String iconUrl, final String imageUrl, final BitmapCallback callback) {
        BitmapLoader.loadBitmapMapVarargs(APCore.getContext(),
                new BitmapLoader.BitmapMapCallback() {
                    @Override
                    public void onAllLoaded(Map<String, Bitmap> bitmaps) {
                        if (bitmaps != null && !bitmaps.isEmpty()) {
                            if (iconUrl != null) {
                                icon = bitmaps.get(iconUrl);
                            }
                            if (imageUrl != null) {
                                image = bitmaps.get(imageUrl);
                            }
                        }
                        callback.onLoaded(icon, image);
                    }
                },
                iconUrl, imageUrl);
    }

    public final void recycle() {
        try {
            if (icon != null && !icon.isRecycled()) {
                icon.recycle();
            }
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
        } catch (Throwable ignore) {
        }
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap icon, Bitmap image);
    }

}
