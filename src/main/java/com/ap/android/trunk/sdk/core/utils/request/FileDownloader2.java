/*
 * Runs HTTP requests with HttpURLConnection on the SDK's thread pool. Each stage goes back to a
 * RawCallback posted to the main looper: before, then success or fail, then after. download issues
 * a GET with a 15-second timeout, and send gzips the POST body when asked. load builds on download
 * and stores the body in a cache file. Request ids come from one process-wide counter.
 */
package com.ap.android.trunk.sdk.core.utils.request;

import android.os.Handler;
import android.os.Looper;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/** The SDK's small HTTP client: GETs and POSTs on a worker thread, answers on the main thread. */
public final class FileDownloader2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Hears where a loaded file was saved, or why it was not. */
    public interface Callback {
        void onSuccess(File file);

        void onFailed(String reason);
    }

    private FileDownloader2() {
    }

    /** A new id for a request to the URL, for the logs. */
    public static int getRequestId(String url) {
        // The URL is not used. Ids count up from 1 across all URLs, and the AtomicInteger keeps
        // them distinct across threads.
        return NEXT_ID.getAndIncrement();
    }

    /** GETs the URL; the callback hears the body. */
    public static void download(final String url, final RawCallback callback) {
        run(url, "GET", null, null, 15000, callback);
    }

    /** POSTs the body (gzipped when asked) with the headers; the callback hears the answer's body. */
    public static void send(final String url, byte[] body, Map<String, String> headers, int timeout, boolean compress,
                            final RawCallback callback) {
        byte[] payload = body;
        // If gzipping throws, the request is never sent. The callback gets fail(-1, message) and
        // then after() on the main thread, without before().
        if (compress && body != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Closing the gzip stream writes its trailer, so the bytes are taken from out only
                // after this try block ends.
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(body);
                }
                payload = out.toByteArray();
            } catch (Exception e) {
                post(() -> {
                    callback.fail(-1, String.valueOf(e.getMessage()));
                    callback.after();
                });
                return;
            }
        }
        // A timeout of zero or less falls back to 15000 ms, used for both connect and read.
        run(url, "POST", payload, headers, timeout > 0 ? timeout : 15000, callback);
    }

    /** GETs the URL into a file in the app's cache. */
    public static void load(final String url, final Callback callback) {
        download(url, new RawCallback() {
            @Override
            public void before() {
            }

            @Override
            public void success(byte[] data) {
                try {
                    // The file is named after the URL's hash code in decimal, so loading the same
                    // URL again overwrites the same cache file.
                    File file = new File(APCore.getContext().getCacheDir(), String.valueOf(url.hashCode()));
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                    callback.onSuccess(file);
                } catch (Exception e) {
                    callback.onFailed(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void fail(int code, String message) {
                callback.onFailed(code + " " + message);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void after() {
            }
        });
    }

    private static void run(final String url, final String method, final byte[] body, final Map<String, String> headers,
                            final int timeout, final RawCallback callback) {
        // before is posted ahead of queuing the work, so on the main thread it runs before any
        // outcome that the worker posts.
        post(callback::before);
        APThreadPool.getInstance().exec(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                final int code = connection.getResponseCode();
                // Any status outside 200–299 is reported as fail with the server's code and reason
                // phrase, and the body is not read.
                if (code < 200 || code >= 300) {
                    final String message = connection.getResponseMessage();
                    post(() -> callback.fail(code, message));
                    // Returning here still runs the finally block, so after() follows the fail.
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                final byte[] data = out.toByteArray();
                post(() -> callback.success(data));
            } catch (final Exception e) {
                // Connection and read errors are reported with code -1 and the exception's
                // message, which becomes "null" when there is none.
                post(() -> callback.fail(-1, String.valueOf(e.getMessage())));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Posting after() in finally means every request ends with after(), queued behind
                // its success or fail.
                post(callback::after);
            }
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
