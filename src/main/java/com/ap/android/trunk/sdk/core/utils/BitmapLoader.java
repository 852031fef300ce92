package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.request.FileDownloader2;
import com.ap.android.trunk.sdk.core.utils.request.RawCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BitmapLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void loadBitmapList(Context context, String[] keys, int index, List bitmaps, BitmapListCallback callback) {

        loadBitmapListRecursive(context, keys, index, bitmaps, callback);
    }

    public static void loadBitmapMap(Context context, String[] keys, int index, Map bitmaps, BitmapMapCallback callback) {
        loadBitmapMapRecursive(context, keys, index, bitmaps, callback);
    }

    public static void loadBitmap(String url, final BitmapCallback callback) {
        FileDownloader2.download(url, new RawCallback() {
            @Override
            public final void success(byte[] bytes) {
                try {
                    Bitmap bitmap = decodeBitmap(bytes);
                    if (bitmap != null) {
                        notifyLoaded(bitmap);
                    } else {
                        notifyFailure();
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    notifyFailure();
                } catch (Throwable throwable) {
                    notifyFailure();
                }
            }

            @Override
            public final void fail(int statusCode, String errorMsg) {
                notifyFailure();
            }

            @Override
            public final void before() {

            }

            @Override
            public final void after() {
            }

            private static Bitmap decodeBitmap(byte[] imageBytes) throws Exception {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            }

            private void notifyFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            private void notifyLoaded(Bitmap bitmap) {
                if (callback != null) {
                    callback.onLoaded(bitmap);
                }
            }

            @Override
            public final void cancel() {
            }
        });
    }

    private static void loadBitmapListRecursive(Context context, String[] keys, int index, List<Bitmap> bitmaps, BitmapListCallback callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        loadBitmap(keys[index], new BitmapCallback() {

            @Override
            public final void onLoaded(Bitmap bitmap) {
                bitmaps.add(bitmap);
                notifyNext();
            }

            @Override
            public final void onFailure() {
                notifyNext();
            }

            // Loads the next key, whether or not the current one succeeded, or reports completion after the last one
            private void notifyNext() {
                if (index + 1 < keys.length) {
                    loadBitmapList(context, keys, index + 1, bitmaps, callback);
                } else {
                    callback.onComplete();
                }
            }
        });
    }

    private static void loadBitmapMapRecursive(Context context, String[] keys, int index, Map<String, Bitmap> bitmaps, BitmapMapCallback callback) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        loadBitmap(keys[index], new BitmapCallback() {

            @Override
            public final void onLoaded(Bitmap bitmap) {
                bitmaps.put(keys[index], bitmap);
                notifyNext();
            }

            @Override
            public final void onFailure() {
                notifyNext();
            }

            // Loads the next key, or reports the collected bitmaps after the last one
            private void notifyNext() {
                if (index + 1 < keys.length) {
                    loadBitmapMap(context, keys, index + 1, bitmaps, callback);
                } else {
                    callback.onAllLoaded(bitmaps);
                }
            }
        });
    }

    private static void loadBitmapListVarargs(Context context, BitmapListCallback callback, String... keys) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (keys == null || keys.length == 0) {
            return;
        }
        int index = 0;
        loadBitmapListRecursive(context, keys, index, bitmaps, callback);
    }

    public static void loadBitmapMapVarargs(Context context, BitmapMapCallback callback, String... keys) {
        Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
        int index = 0;
        loadBitmapMapRecursive(context, keys, index, bitmaps, callback);
    }

    public interface BitmapMapCallback {
        void onAllLoaded(Map<String, Bitmap> map);
    }

    public interface BitmapListCallback {
        void onComplete();
    }

    public interface BitmapCallback {
        void onFailure();

        void onLoaded(Bitmap bitmap);
    }
}
