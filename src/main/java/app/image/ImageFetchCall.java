/*
 * Runs one image fetch as several OkHttp attempts, one per route handed to runRoute, with shared
 * counters guarded by this object's monitor. Each attempt is registered through addRunningCall
 * before it is enqueued. The first successful response streams its body to the pipeline callback,
 * marks the fetch completed and cancels the rest. Failed and cancelled attempts end in
 * onCallFinished. Every attempt also posts per-domain and total statistics to FetchTracker, and
 * the final outcome is sent as a PicRequestReport through reportMetrics.
 */
package app.image;


import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import app.util2.AppHelper;
import app.util2.CallbackRegistry;
import app.util2.ConfigUtil;
import app.util2.NetworkUtils;
import app.util2.SafeExecutor;

import app.audio.source.ConnectivityDnsLookup;

import download2.HostGuard;
import download2.Route;
import download2.RouteCallback;
import download2.RouteData;
import download2.RouteDispatcher;
import download2.RouteRunner;

import io.stream.PatternCheckingInputStream;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

import mobi.renvitec.common.event.EventTracker;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * Races several route attempts for one image fetch. The first successful response wins and cancels
 * the rest. Failure reaches the callback only once every registered attempt has finished without
 * success, and only while the inherited ownHost flag is false.
 */
public class ImageFetchCall extends HostGuard {
    public final Call.Factory callFactory;
    public final Executor executor;
    /**
     * Time the latest response headers arrived; only onResponse sets it, so it stays 0 if no
     * attempt got a response.
     */
    public long responseTime;
    public long submitTime;
    public OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState;
    public NetworkFetcher.Callback callback;
    /**
     * Next attempt index; attempt 0 is the first route tried, and the winner's index is reported
     * as its success order.
     */
    public int requestIndex;
    /**
     * Attempts registered by addRunningCall; failure is reported once finishedCount catches up
     * with it.
     */
    public int activeCount;
    /**
     * Order of failures among this fetch's attempts: 0 for the first to fail, 1 for the next.
     */
    public int failureIndex;
    public int finishedCount;
    public long readBytes;

    /**
     * Attempts still in flight; emptied whenever the fetch completes, which the assertions after
     * each cancel check.
     */
    public final Deque<Call> runningCalls = new ArrayDeque<>();
    public final RouteDispatcher dispatcher;


    public ImageFetchCall(Call.Factory callFactory, Executor executor) {
        this.callFactory = callFactory;
        this.executor = executor;
        this.dispatcher = RouteConfig.getInstance();
    }

    /**
     * Adds under the call's monitor and returns the new total, so callbacks on different OkHttp
     * threads don't lose updates.
     */
    public static long addReadBytes(ImageFetchCall fetchCall, long delta) {
        synchronized (fetchCall) {
            return fetchCall.readBytes += delta;
        }
    }

    @Override
    public void runRoute(final Route<?> route, final RouteRunner.Callback callback) {
        // Once a winner or a final failure is set, no further attempt starts.
        if (completed) {
            return;
        }
        // Taken before the URL check, so a route with no URL still uses up an index.
        final int index = requestIndex++;
        final String baseUrl = fetchState.getUri().toString();
        final String url = route.buildUrl(baseUrl);
        // A route with no URL returns before addRunningCall, so it never counts toward activeCount
        // and can't hold up the failure report.
        if (url == null) {
            return;
        }

        Request.Builder urlBuilder = new Request.Builder();
        urlBuilder.url(url);
        Request.Builder requestBuilder = urlBuilder.get();
        String userAgent = AppHelper.getUserAgent(AppHelper.getApplication());
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        // A partial request from the image request becomes an HTTP Range header on every attempt.
        final BytesRange bytesRange = fetchState.getContext().getImageRequest().getBytesRange();
        if (bytesRange != null) {
            requestBuilder.addHeader("Range", bytesRange.toHttpRangeHeaderValue());
        }

        final Call call = callFactory.newCall(requestBuilder.build());
        // Per-attempt start; domain success and failure times are measured from here, not from
        // submitTime.
        final long startTime = SystemClock.elapsedRealtime();
        final okhttp3.Callback enqueueCallback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((RouteCallback) callback).onResult(ImageFetchCall.this, route);
                // The route callback hears of the end first, then the fetch-level count advances;
                // onCallFinished ignores this once the fetch is completed.
                onCallFinished(call, null, e, ImageFetchCall.this.callback);

                final String host = call.request().url().host();

                long endTime = SystemClock.elapsedRealtime();
                // A cancelled attempt is tallied as a domain cancel rather than recorded as a
                // route failure; -100 is the code this class uses when there is no HTTP status.
                if (!call.isCanceled()) {

                    if (reportEnabled) {
                        route.recordData(new RouteData(false, 0L));
                    }

                    reportFailure(endTime, host, -100);


                } else {
                    final FetchTracker tracker = FetchTracker.getInstance();
                    tracker.executor.execute(() -> {
                        // A cancelled attempt (another route won) counts as cancelled for its domain.
                        tracker.ensureReport();
                        tracker.report.findDomainItem(host).cancelCount++;
                        tracker.flush(false);
                    });
                }
            }

            private void reportFailure(final long endTime,
                                       final String host, final int responseCode) {
                final FetchTracker tracker = FetchTracker.getInstance();
                final long requestTime = endTime - startTime;
                final int i = index;
                final int j;
                synchronized (ImageFetchCall.this) {
                    // j is this failure's order within the fetch: with two attempts failing in
                    // turn, the first reports 0 and the second 1; a 404 becomes the code "404".
                    j = failureIndex++;
                }
                final String code = "" + responseCode;
                tracker.executor.execute(new FailureCountTask(tracker, host, i, j, code, requestTime));
            }





            @Override
            public void onResponse(final Call call, final Response response) {
                PatternCheckingInputStream inputStream = null;
                // Both this call and the fetch state keep the header arrival time; reportMetrics
                // takes queue time from it.
                responseTime = fetchState.responseTime = SystemClock.elapsedRealtime();
                long headerBytes = response.headers().byteCount();
                // Request and response header sizes count toward readBytes even for responses that
                // turn out to fail.
                addReadBytes(ImageFetchCall.this, call.request().headers().byteCount() + headerBytes);

                String realHost = null;

                try (ResponseBody body = response.body()) {
                    realHost = call.request().url().host();
                    // A non-2xx status ends the attempt like a transport failure, but reports the
                    // real HTTP status code.
                    if (!response.isSuccessful()) {
                        ((RouteCallback) callback).onResult(ImageFetchCall.this, route);
                        onCallFinished(call, response, new IOException("Unexpected HTTP code " + response), ImageFetchCall.this.callback);

                        if (reportEnabled) {
                            route.recordData(new RouteData(false, 0L));
                        }

                        reportFailure(SystemClock.elapsedRealtime(), realHost, response.code());
                        return;
                    }

                    // Checked under the monitor so two attempts can't both deliver a body; a loser
                    // that gets here returns, and its body is still closed.
                    synchronized (ImageFetchCall.this) {
                        if (completed) {
                            return;
                        }
                        BytesRange responseRange = BytesRange.fromContentRangeHeader(response.header("Content-Range", null));
                        // A range of exactly 0 to Integer.MAX_VALUE is not passed on; any other
                        // range is stored on the fetch state together with status flag 8.
                        if (responseRange != null && (responseRange.from != 0 || responseRange.to != Integer.MAX_VALUE)) {
                            fetchState.setResponseBytesRange(responseRange);
                            fetchState.setOnNewResultStatusFlags(8);
                        }
                        long contentDataLength = body.contentLength();

                        // An unknown length (negative from contentLength) is sent as 0, and that 0
                        // also goes into the byte count and report.
                        if (contentDataLength < 0) {
                            contentDataLength = 0;
                        }

                        // The pattern comes from global config, falling back to "html|DOCTYPE";
                        // the wrapper's position is read in the catch below to count bytes
                        // consumed before an error.
                        inputStream = new PatternCheckingInputStream(
                                body.byteStream(),
                                ConfigUtil.getGlobalString("multiline_error_rex", "html|DOCTYPE"));


                        // The stream is handed over while the monitor is held, so no other attempt
                        // can finish the fetch during delivery.
                        ImageFetchCall.this.callback.onResponse(inputStream, (int) contentDataLength);

                        synchronized (ImageFetchCall.this) {
                            // Marking completed before cancelling makes the cancelled attempts'
                            // later onCallFinished calls return early, so no failure follows a
                            // success.
                            completed = true;
                            runningCalls.remove(call);
                            cancelRunningCalls();
                            if (runningCalls.size() > 0) {
                                throw new AssertionError("running call is not empty after cancel");
                            }
                        }

                        addReadBytes(ImageFetchCall.this, contentDataLength);
                        final long endTime = SystemClock.elapsedRealtime();

                        if (reportEnabled) {
                            route.recordData(new RouteData(true, endTime - startTime));
                        }

                        //处理图片结果上报
                        final FetchTracker tracker = FetchTracker.getInstance();
                        final String domain = realHost;
                        final long requestTime = endTime - startTime;
                        tracker.executor.execute(
                                new SuccessTimeTask(tracker, domain, requestTime));
                        final FetchTracker tracker2 = FetchTracker.getInstance();
                        final long requestTime2 = endTime - submitTime;
                        final int i2 = index;
                        // Example: if attempt index 2 wins after three were registered,
                        // runningCount is 2 and successOrder 2, which counts under
                        // otherSuccessCount.
                        final int j2 = activeCount - 1;
                        tracker2.executor.execute(
                                new SuccessCountTask(tracker2, requestTime2, j2, i2));

                        //PicReport 处理成功，总时间，原始图片大小。
                        PicRequestReport.ReportData d = new PicRequestReport.ReportData();
                        d.requestPath = call.request().url().encodedPath();
                        // readTime spans header arrival to the end of body handling, successTime
                        // this attempt alone, totalTime the whole fetch since submit.
                        d.readTime = endTime - responseTime;
                        d.totalTime = endTime - submitTime;
                        d.originBytes = contentDataLength;
                        d.successTime = endTime - startTime;
                        d.successHost = call.request().url().host();
                        d.success = true;
                        reportMetrics(d, call, response);
                    }

                } catch (Exception e) {

                    // Reached when anything in the success path throws; the stream position at
                    // that point is added to readBytes.
                    long offset = 0;
                    if (inputStream != null) {
                        offset = inputStream.position;
                        addReadBytes(ImageFetchCall.this, offset);
                    }

                    ((RouteCallback) callback).onResult(ImageFetchCall.this, route);
                    ImageFetchCall.this.onCallFinished(call, response, e, ImageFetchCall.this.callback);


                    long endTime = SystemClock.elapsedRealtime();
                    // Same split as onFailure: a cancelled call counts as a domain cancel, any
                    // other error as a route failure with code -100.
                    if (!call.isCanceled()) {

                        if (reportEnabled) {
                            route.recordData(new RouteData(false, 0L));
                        }

                        reportFailure(endTime, realHost, -100);


                    } else {
                        final FetchTracker tracker3 = FetchTracker.getInstance();
                        final String cancelledHost = realHost;
                        tracker3.executor.execute(() -> {
                            tracker3.ensureReport();
                            tracker3.report.findDomainItem(cancelledHost).cancelCount++;
                            tracker3.flush(false);
                        });
                    }
                } finally {
                    if (inputStream != null) {
                        // The body was already closed by the try-with-resources when this runs;
                        // the wrapper is closed quietly as well.
                        Util.closeQuietly(inputStream);
                    }
                }


            }
        };
        /* 如果当前是在主线程，则抛到其他线程异步执行，而不是当前线程例前执行 */
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Registration and enqueue stay together on the executor, so activeCount is raised
            // before any callback for this call can fire.
            executor.execute(() -> {
                addRunningCall(call);
                call.enqueue(enqueueCallback);
            });
        } else {
            addRunningCall(call);
            call.enqueue(enqueueCallback);
        }
    }

    /**
     * Cancels the whole fetch: completed stops new attempts and makes onCallFinished skip the
     * failure report, so the callback sees only onCancellation.
     */
    public synchronized void cancel() {
        completed = true;
        cancelRunningCalls();
        callback.onCancellation();
        if (runningCalls.size() > 0) {
            throw new AssertionError("running call is not empty after cancel");
        }
    }

    public final synchronized void cancelRunningCalls() {
        while (!runningCalls.isEmpty()) {
            Call call = runningCalls.poll();
            if (call != null) {
                // The cancelled call's own callback later sees isCanceled() true and records a
                // domain cancel.
                call.cancel();
            }
        }
    }

    /**
     * Called for every finished attempt except the winner. Failure is reported only when the fetch
     * isn't completed, every registered attempt has finished and ownHost is false. With three
     * attempts, the first two failures leave finishedCount at 1 and 2, and the third, reaching 3,
     * reports its exception.
     */
    public synchronized void onCallFinished(Call call, Response response, Exception e, NetworkFetcher.Callback callback) {
        runningCalls.remove(call);
        if (completed || ++finishedCount != activeCount || ownHost) {
            return;
        }
        completed = true;
        // The exception passed on, and the call and response used for metrics, are those of the
        // last attempt to finish.
        callback.onFailure(e);

        cancelRunningCalls();

        final long endTime = SystemClock.elapsedRealtime();
        final FetchTracker tracker = FetchTracker.getInstance();
        final long requestTime = endTime - submitTime;
        // The whole fetch failed: one more failed picture and its time in the totals.
        tracker.executor.execute(() -> {
            tracker.ensureReport();
            tracker.report.getTotalItem().failCount++;
            tracker.report.getTotalItem().requestTime += requestTime;
            tracker.flush(false);
        });

        //PicReport 处理失败，总时间。
        PicRequestReport.ReportData d = new PicRequestReport.ReportData();
        d.requestPath = call.request().url().encodedPath();
        d.totalTime = endTime - submitTime;
        d.success = false;
        reportMetrics(d, call, response);

        if (runningCalls.size() > 0) {
            throw new AssertionError("running call is not empty after cancel");
        }
    }

    //这几个联动的值需要加锁
    public final synchronized void addRunningCall(Call call) {
        // A call arriving after the fetch ended is cancelled at once and left out of activeCount
        // and runningCalls.
        if (completed) {
            call.cancel();
            return;
        }
        //活跃数。
        activeCount++;
        runningCalls.add(call);
    }

    public void reportMetrics(PicRequestReport.ReportData d, Call call, Response response) {
        // requestTimes is the number of attempts registered; queueTime runs from submit to the
        // latest header arrival.
        d.requestTimes = activeCount;
        //排队时间, 从任务到请求.
        d.queueTime = responseTime - submitTime;
        //总请求字节
        d.totalBytes = readBytes;
        //网络类型
        d.networkType = NetworkUtils.getNetworkTypeName();

        PicRequestReport report = new PicRequestReport(d);

        //response 提取
        if (response != null) {
            String xCache = response.header("X-Cache", null);
            if (!TextUtils.isEmpty(xCache)) {
                report.xCache = xCache;
            }
            String reqId = response.header("X-Reqid", null);
            if (!TextUtils.isEmpty(reqId)) {
                report.xReqid = reqId;
            }
            String via = response.header("Via", null);
            if (!TextUtils.isEmpty(via)) {
                report.via = via;
            }
        }

        //IP和DNS
        SafeExecutor.execute("getDNSInfo", new ConnectivityDnsLookup(report, 2));

        //PCDN IP
        String ip = (String) CallbackRegistry.dispatch("pic-cdn-ip", call);
        if (!TextUtils.isEmpty(ip)) {
            report.cdnIp = ip;
        }
        // The DNS lookup is started and the CDN IP set in every case, but the report is queued for
        // sending only when the sampler says to track.
        if (PicTrackSampler.Companion.getInstance().getShouldTrack()) {
            EventTracker.InstanceHolder.instance.enqueue(report);
        }
    }
}
