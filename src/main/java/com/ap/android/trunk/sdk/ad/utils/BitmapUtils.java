package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class BitmapUtils {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * scale and crop from center
     *
     * @param bitmap    source bitmap
     * @param newWidth  target width
     * @param newHeight target height
     * @return the scaled and cropped bitmap
     * @throws Exception when the bitmap cannot be created
     */
    public static Bitmap scaleAndCenterCrop(Bitmap bitmap, int newWidth, int newHeight) throws Exception {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            bitmap.recycle();
            bitmap = copy;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = Math.max((float) newWidth / width, (float) newHeight / height);

        matrix.postScale(scale, scale);

        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);  //scaling the bitmap
            int x = 0;
            int y = 0;
            int xWidth = bitmap.getWidth();
            int yHeight = bitmap.getHeight();
            int centeredX = xWidth > newWidth ? (xWidth - newWidth) / 2 : 0;
            // the horizontal offset is only applied when the height needs no crop
            if (yHeight > newHeight) {
                y = (yHeight - newHeight) / 2;
            } else {
                x = centeredX;
            }
            bitmap = cropBitmap(bitmap, x, y, newWidth, newHeight);
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Cuts a region out of the source bitmap, clamped to its bounds.
     *
     * @param source    source bitmap
     * @param x         left edge of the region
     * @param y         top edge of the region
     * @param newWidth  width of the region
     * @param newHeight height of the region
     * @return the cropped bitmap
     */
    private static Bitmap cropBitmap(Bitmap source, int x, int y, int newWidth, int newHeight) throws Exception {
        if (x + newWidth > source.getWidth()) {
            newWidth = source.getWidth() - x;
        }
        if (y + newHeight > source.getHeight()) {
            newHeight = source.getHeight() - y;
        }
        Bitmap cropBitmap = null;
        try {
            cropBitmap = Bitmap.createBitmap(source, x, y, newWidth, newHeight);
        } catch (OutOfMemoryError e) {
            LogUtils.e(logTag, "", e);
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return cropBitmap;
    }
}
