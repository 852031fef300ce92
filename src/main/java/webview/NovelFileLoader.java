/*
 * Loads one novel episode file for a content and episode id, optionally through a disk cache, and
 * reports the bytes or an error through a Callback. load stores the URL and callback, then either
 * dispatches the task to the network directly or first looks up the episode cache in the
 * background and dispatches only on a miss. Network responses go through handleResponse, which
 * throws on bodies matching a configurable pattern, reports brace-wrapped bodies, caches the
 * others and passes the bytes to onBytesLoaded. The completed flag lets only the first success or
 * failure reach the callback, while timer records each step.
 */
package webview;


import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;


import app.data.subscribe.DataCallback;
import app.data.subscribe.DeliverCachedData;
import app.data.subscribe.PendingValue;
import app.error.ArgsMessage;
import app.image.RouteConfig;
import app.net.request.ErrorMessageProvider;
import app.timing.StepTimer;
import app.util2.AbilityConfig;
import app.util2.AppContext;
import app.util2.ConfigUtil;
import app.util2.FirebaseBridge;
import app.util2.StringUtils2;

import diskcache.DiskCacheManager;
import diskcache.DiskLruCacheClient;
import diskcache.GetDataSourceCoroutine;
import diskcache.Logger;

import diskcache2.DiskCacheStore;
import diskcache2.UrlLogMessage;
import diskcache2.WriteBytesBlock;

import download2.DownloadTask;
import download2.Route;

import handler.WorkerHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.base.sensors.AppQualityLogger;


import speedmonitor.HttpSpeedClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NovelFileLoader extends DownloadTask {
    /**
     * Flips to true once, on the first result delivered, so onSuccess and onFailure together fire
     * at most once per loader.
     */
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * Shared by every loader and created on first use by getEpisodeCache.
     */
    public static DiskLruCacheClient episodeCache;
    /**
     * When true, onBytesLoaded skips decryptHead and passes the bytes on as received.
     */
    public boolean bypassCache;
    public boolean cacheEnabled;
    public final long contentId;
    public final long episodeId;
    public String url;
    /**
     * Maps each request URL to the time buildRequest built its request.
     */
    public final Map<String, Long> requestTimes = new HashMap<>();
    public final StepTimer timer = new StepTimer("NovelFileMultiline");
    /**
     * load must set this before any result arrives, because onError and onBytesLoaded call it
     * without a null check.
     */
    public Callback callback = null;

    public interface Callback {
        void onFailure(Throwable error);

        void onSuccess(byte[] bytes);
    }

    public NovelFileLoader(okhttp3.OkHttpClient httpClient, long contentId, long episodeId) {
        super(HttpSpeedClient.client.getValue());
        this.bypassCache = false;
        this.cacheEnabled = false;
        this.contentId = contentId;
        this.episodeId = episodeId;
        new ArgsMessage(new Object[]{httpClient});
    }

    @Override
    public Request buildRequest(Route<?> route) {
        // The route builds the actual request URL from the stored url. An empty result means no
        // request is made and null is returned.
        String requestUrl = route.buildUrl(this.url);
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        this.requestTimes.put(requestUrl, Long.valueOf(System.currentTimeMillis()));
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(requestUrl);
            // The User-Agent header is added only when the app supplies a non-empty value.
            String userAgent = AppContext.INSTANCE.getUserAgent(AppContext.INSTANCE.getApplication());
            if (!TextUtils.isEmpty(userAgent)) {
                requestBuilder.addHeader("User-Agent", userAgent);
            }
            return requestBuilder.build();
        } catch (Exception e) {
            app.diagnostics2.DebugLog.d("download", new ErrorMessageProvider(e, requestUrl, 3));
            return null;
        }
    }

    @Override
    public void onError(Throwable error) {
        // Only the first outcome reaches the callback, but quality logging and the analytics event
        // run on every error.
        if (completed.compareAndSet(false, true)) {
            this.callback.onFailure(error);
        }
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
        fields.setBizType("NovelFileMultiline");
        fields.setMessage(this.url);
        fields.setErrorMessage("" + error);
        fields.setCommonText1("enableCache: " + isCacheEnabled());
        Bundle bundle = new Bundle();
        // The current content type goes into the bundle and is also appended to the event name.
        // For example, type 2 gives NovelFileMultilineFailed2.
        bundle.putInt("content_type", app.util2.CurrentContent.type);
        AppQualityLogger.logQuality(fields);
        FirebaseBridge.logAnalyticsEvent("NovelFileMultilineFailed" + app.util2.CurrentContent.type, bundle);
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        String requestUrl = response.request().url().toString();
        this.timer.recordStep(requestUrl);
        Long requestTime = this.requestTimes.get(requestUrl);
        ResponseBody body = response.body();
        // A missing body is reported as an error and nothing else in this method runs.
        if (body == null) {
            onError(new IllegalStateException("empty body"));
        } else {
            byte[] bytes = body.bytes();
            // For an empty body the message keeps the non-empty text "null", so such a body is
            // never cached.
            String errorMessage = "null";
            if (bytes != null && bytes.length >= 1) {
                // Only the first 64 bytes are checked: a 10-byte body uses all 10 bytes, and a
                // 1000-byte body uses bytes 0 to 63.
                String head = new String(bytes, 0, Math.min(bytes.length, 64));
                // The pattern comes from remote config, with "html|DOCTYPE" as the default. A
                // match throws IOException, so that body is neither reported, cached nor delivered
                // by this method.
                String globalString = ConfigUtil.getGlobalString("multiline_error_rex", "html|DOCTYPE");
                if (globalString != null && Pattern.compile(globalString).matcher(head).find()) {
                    StringBuilder message = new StringBuilder("invalid html response:").append(head).append("  ");
                    message.append(bytes.length);
                    throw new IOException(message.toString());
                }
                // tail holds the last 64 bytes, or the whole body when it is shorter. For 1000
                // bytes it starts at 936, and for 40 bytes it starts at 0.
                String tail = new String(bytes, bytes.length > 64 ? bytes.length - 64 : 0, Math.min(bytes.length, 64));
                // Bodies wrapped in braces are reported as load errors and are not cached
                if (head.startsWith("{") && tail.endsWith("}")) {
                    errorMessage = head + "  " + tail + "  " + bytes.length;
                } else {
                    errorMessage = null;
                }
            }
            if (StringUtils2.isNotEmpty(errorMessage)) {
                Bundle bundle = new Bundle();
                bundle.putLong("episodeId", this.episodeId);
                bundle.putLong("contentId", this.contentId);
                bundle.putString("message", errorMessage);
                EventReporter.report(AppContext.INSTANCE.getApplication(), "fiction_load_error", bundle);
            }
            // Only bodies with no error message are cached. They are keyed by the stored url, not
            // the route-built request URL, and a clone is written so the cached data is
            // independent of the array that onBytesLoaded goes on to process.
            if (isCacheEnabled() && (errorMessage == null || errorMessage.isEmpty())) {
                DiskLruCacheClient cache = getEpisodeCache();
                String cacheUrl = this.url;
                byte[] copy = (byte[]) bytes.clone();
                DiskCacheStore store = cache.getStore();
                new UrlLogMessage(cacheUrl);
                store.edit(cacheUrl, new WriteBytesBlock(copy));
            }
            onBytesLoaded(bytes);
        }
    }

    public final boolean isCacheEnabled() {
        // Caching requires the loader's own flag to be on and the remote switch
        // disable_novel_episode_cache to be off.
        return this.cacheEnabled && !AbilityConfig.getBoolean("disable_novel_episode_cache", false);
    }

    public final DiskLruCacheClient getEpisodeCache() {
        // On first use, the shared cache is obtained from the manager's NovelEpisode instance and
        // kept in the static field.
        if (episodeCache == null) {
            DiskCacheManager.Companion companion = DiskCacheManager.Companion;
            episodeCache = companion.getInstance().getOrCreate(Logger.NovelEpisode);
        }
        return episodeCache;
    }

    public void load(String str, Callback callback) {
        checkHost(str);
        // The timer starts before the cache or network path is chosen, so both paths are measured
        // from here.
        this.timer.start();
        this.url = str;
        this.callback = callback;
        if (!isCacheEnabled()) {
            RouteConfig.getInstance().dispatch(this);
            return;
        }
        // Try the episode cache first and fall back to the network when it misses
        DiskLruCacheClient cache = getEpisodeCache();
        Class<byte[]> type = byte[].class;
        // PendingValue receives the result of the background cache lookup. If that result is
        // already loaded when checked below, it is delivered on a background thread; otherwise the
        // callback is subscribed to receive it later.
        PendingValue pending = new PendingValue<>(null);
        WorkerHelper.runInBackground(() -> {
            new GetDataSourceCoroutine(cache, str, (Class) type, pending).run();
            return kotlin.Unit.INSTANCE;
        });
        DataCallback<byte[]> dataCallback = new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // A cache hit skips handleResponse, so cached bytes go straight to onBytesLoaded
                // without being checked or cached again.
                NovelFileLoader.this.timer.recordStep("localFile");
                NovelFileLoader.this.onBytesLoaded(bytes);
            }

            @Override
            public void onFailure() {
                // A cache miss falls back to the same network dispatch that the uncached path
                // uses.
                RouteConfig.getInstance().dispatch(NovelFileLoader.this);
            }
        };
        if (pending.getLoaded()) {
            WorkerHelper.runInBackground(new DeliverCachedData(pending, dataCallback));
        } else {
            pending.getSubscribers().add(new Pair<>(dataCallback, Boolean.TRUE));
        }
    }

    public void loadWithCache(boolean cacheEnabled, String str, Callback callback) {
        // cacheEnabled is set before load because load chooses between cache and network from
        // isCacheEnabled.
        this.cacheEnabled = cacheEnabled;
        load(str, callback);
    }

    public void onBytesLoaded(byte[] bytes) {
        if (!this.bypassCache) {
            // Bytes from both the cache and the network pass through decryptHead unless
            // bypassCache is set.
            app.crypto.ByteArrayUtils.decryptHead(bytes, bytes.length, bytes.length);
        }
        if (completed.compareAndSet(false, true)) {
            this.callback.onSuccess(bytes);
        }
        // The step is recorded and the timer stopped even when an earlier result already used the
        // callback.
        this.timer.recordStep("responseCallBack");
        this.timer.stop();
    }
}
