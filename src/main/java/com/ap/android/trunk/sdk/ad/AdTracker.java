/*
 * Requests an ad's tracking URLs on a pooled background thread, one after another in list order.
 * reportUrls copies the list first, so the caller may change its own list afterwards. report opens
 * each URL with 10-second connect and read timeouts. For each URL an optional RawCallback hears
 * before, then success with the body or fail, then after.
 */
package com.ap.android.trunk.sdk.ad;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;
import com.ap.android.trunk.sdk.core.utils.request.RawCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Fires an ad's tracking URLs. */
public final class AdTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AdTracker() {
    }

    /** Where the ad's view lay and where it was pressed (down) and let go (up). */
    public static final class AdParams {
        public final int width;
        public final int height;
        public final int upX;
        public final int upY;
        public final int downX;
        public final int downY;

        public AdParams(int width, int height, int upX, int upY, int downX, int downY) {
            this.width = width;
            this.height = height;
            this.upX = upX;
            this.upY = upY;
            this.downX = downX;
            this.downY = downY;
        }

        @Override
        public String toString() {
            // Width 300, height 250, down at 10,20 and up at 12,22 prints "300x250 10,20 12,22".
            return width + "x" + height + " " + downX + "," + downY + " " + upX + "," + upY;
        }
    }

    /** Requests each URL on a background thread; the callback, when there is one, hears each answer. */
    public static void reportUrls(List<String> urls, AdParams params, final RawCallback callback) {
        // With a null or empty list nothing is queued and the callback is never called.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<String> copy = new ArrayList<>(urls);
        APThreadPool.getInstance().exec(new Runnable() {
            @Override
            public void run() {
                // One URL's failure does not stop the rest, because report catches its own
                // exceptions.
                for (String url : copy) {
                    report(url, callback);
                }
            }
        });
    }

    private static void report(String url, RawCallback callback) {
        HttpURLConnection connection = null;
        try {
            // before is called once for each URL, so with three URLs the callback sees three
            // before and after pairs.
            if (callback != null) {
                callback.before();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Any 2xx or 3xx code counts as success. The body is read only when a callback exists
            // to receive it.
            if (code >= 200 && code < 400) {
                if (callback != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    callback.success(out.toByteArray());
                }
            } else if (callback != null) {
                // Any other code goes to fail with that code and the server's message.
                callback.fail(code, connection.getResponseMessage());
            }
        } catch (Exception e) {
            LogUtils.w(TAG, url, e);
            if (callback != null) {
                // Exceptions report -1 as the code. String.valueOf turns a null message into the
                // text "null".
                callback.fail(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // after runs for every URL, whether it succeeded, failed or threw.
            if (callback != null) {
                callback.after();
            }
        }
    }
}
