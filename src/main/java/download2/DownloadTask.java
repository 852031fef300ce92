/*
 * Runs one download as parallel HTTP calls, one per route passed to runRoute, and keeps the first
 * call that succeeds. addCall counts each call and queues it in pendingCalls under the task's
 * lock. When a response passes the status and size checks and handleResponse returns, the task is
 * marked completed and cancelAll cancels the rest. onRequestFailed counts failures and calls
 * onError once every started call has failed for a host that is not the own host.
 */
package download2;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import app.image.RouteConfig;
import app.util2.AppHelper;
import app.util2.ConfigUtil;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import mobi.renvitec.common.event.EventReporter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class DownloadTask extends HostGuard {
    /**
     * Calls still in flight; changed only inside synchronized methods or blocks on the task.
     */
    public final Deque<Call> pendingCalls = new ArrayDeque<>();
    public final OkHttpClient client;

    /**
     * Sums the header bytes of each response and its request across all calls; bodies are not
     * counted.
     */
    public long downloadedBytes;
    /**
     * Zero or less skips the Content-Length check in onResponse.
     */
    public long expectedFileSize;
    public long startTime;
    /**
     * startedCount counts calls accepted by addCall and failureCount counts failures reported
     * before completion; when the two are equal, every call has failed.
     */
    public int startedCount;
    public int failureCount;

    public DownloadTask(OkHttpClient client) {
        this.client = client;
        RouteConfig.getInstance();
    }

    /**
     * Read once when the class loads; the check is on only if the config value is 1, and the
     * default 0 leaves it off.
     */
    public static final boolean fileSizeCheck = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "expected_file_size_check", 0) == 1;

    @Override
    public void runRoute(final Route<?> route, final RouteRunner.Callback callback) {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }

        //build request
        final Request request = buildRequest(route);
        // A null request returns before any call is created or counted, and callback is not
        // notified.
        if (request == null) {
            return;
        }

        final Call call = client.newCall(request);
        final long options = SystemClock.elapsedRealtime();
        // On the main looper the call is registered on OkHttp's dispatcher executor, so the main
        // thread does not take the task's lock; other threads register it at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            client.dispatcher().executorService().execute(() -> addCall(call));
        } else {
            addCall(call);
        }

        okhttp3.Callback listener = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException cause) {
                //notify route failed
                callback.onFinish();
                onRequestFailed(call, cause);
                // Calls canceled by cancelAll after another call has won are not recorded as route
                // failures.
                if (!call.isCanceled()) {
                    if (reportEnabled) {
                        route.recordData(new RouteData(false, 0));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final long l = options;
                final long now = SystemClock.elapsedRealtime();
                final DownloadTask t = DownloadTask.this;

                //record download bytes
                long readBytes = response.headers().byteCount();
                long writeBytes = call.request().headers().byteCount();
                synchronized (t) {
                    t.downloadedBytes += readBytes + writeBytes;
                }

                //not successful
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFinish();
                    onRequestFailed(call, new IOException("Unexpected HTTP code " + response));

                    if (reportEnabled) {
                        route.recordData(new RouteData(false, 0));
                    }
                    return;
                }

                //validate file size
                if (t.expectedFileSize > 0 && fileSizeCheck) {
                    String contentLength = response.header("Content-Length");
                    if (contentLength != null) {
                        // Example: expected 1,000,000 and a header of 1,060,000 give a relative
                        // difference of 0.06, above 0.05, so the call fails; 1,040,000 gives 0.04
                        // and passes. Multiplying by 1d keeps the division floating-point.
                        int fileSize = Integer.parseInt(contentLength);
                        //more than 5% off
                        if (Math.abs((fileSize - t.expectedFileSize) * 1d / t.expectedFileSize) > 0.05d) {
                            //notify route failed
                            response.close();
                            callback.onFinish();
                            String errorMsg = "Expected file size " + t.expectedFileSize + ", but got " + fileSize;
                            onRequestFailed(call, new IOException(errorMsg));

                            Bundle params = new Bundle();
                            params.putString("url", call.request().url().toString());
                            EventReporter.report(AppHelper.getApplication(), "file_size_expected_not_match", params);

                            if (reportEnabled) {
                                route.recordData(new RouteData(false, 0));
                            }
                            return;
                        }
                    }
                }

                try {
                    handleResponse(response);
                    //success
                    synchronized (t) {
                        // The winning call is removed before cancelAll so only the other calls are
                        // canceled; callback.onFinish is not called on this path.
                        t.completed = true;
                        t.pendingCalls.remove(call);
                        t.cancelAll();
                    }
                    if (reportEnabled) {
                        route.recordData(new RouteData(true, SystemClock.elapsedRealtime() - l));
                    }
                } catch (Exception e1) {
                    // As in onFailure, canceled calls are not recorded as route failures.
                    if (!call.isCanceled()) {
                        if (reportEnabled) {
                            route.recordData(new RouteData(false, 0));
                        }
                    }
                    //notify route failed
                    callback.onFinish();
                    onRequestFailed(call, e1);
                }
            }
        };

        call.enqueue(listener);
    }

    public final synchronized void cancelAll() {
        while (!pendingCalls.isEmpty()) {
            Call call = pendingCalls.poll();
            if (call != null) {
                call.cancel();
            }
        }
    }

    public synchronized void onRequestFailed(Call call, Exception e) {
        pendingCalls.remove(call);
        // Failures that arrive after completion are ignored, so onError runs at most once and
        // never after a success. Example: with three started calls, the third failure triggers
        // onError; while ownHost is true, this method never calls onError.
        if (!completed) {
            ++failureCount;
            //all failed
            if (failureCount == startedCount && !ownHost) {
                completed = true;
                onError(e);
                cancelAll();
            }
        }
    }

    public final synchronized void addCall(Call call) {
        // A call added after completion is canceled at once and not counted, so onRequestFailed
        // ignores its later failure.
        if (completed) {
            call.cancel();
        } else {
            ++startedCount;
            pendingCalls.add(call);
        }
    }

    public abstract Request buildRequest(Route<?> route);

    public abstract void handleResponse(Response response) throws IOException;

    public abstract void onError(Throwable error);

}
