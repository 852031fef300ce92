package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

import java.util.Map;

public final class ImageBundle {
    public Bitmap icon;
    public Bitmap image;

    public interface ImageLoadListener {
        void onImagesLoaded();
    }

    private void loadImages(final String iconUrl, final String imageUrl, final ImageLoadListener imageLoadListener) {
        BitmapLoader.loadBitmapMapVarargs(APCore.getContext(), new BitmapLoader.BitmapMapCallback() {
            @Override public void onAllLoaded(Map<String, Bitmap> bitmapMap) {
                if (bitmapMap != null && !bitmapMap.isEmpty()) {
                    if (iconUrl != null) {
                        icon = bitmapMap.get(iconUrl);
                    }
                    if (imageUrl != null) {
                        image = bitmapMap.get(imageUrl);
                    }
                }
            }
        }, iconUrl, imageUrl);
    }


    private Bitmap getIcon() {
        return icon;
    }

    private Bitmap getImage() {
        return image;
    }

    private void recycleImages() {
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
}
