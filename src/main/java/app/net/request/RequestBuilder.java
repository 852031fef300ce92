/*
 * Builds and runs an HTTP request with an optional cache in front of it. Options collects
 * parameters and settings and may be executed only once. execute returns a fresh RequestBuilder on
 * which the caller sets listeners, then starts several paths that share the Options state: a cache
 * lookup, a delayed empty -100 delivery, and the network call or a posted -502502 failure when
 * offline. Cache results and remote successes go to cacheState wrapped in DeliverCompletion, whose
 * deliverError reaches the success listeners; failures go through deliverResult to the response
 * listener. responseDelivered and remoteFailed decide whether a later result still gets through.
 */
package app.net.request;

import android.net.Uri;
import android.text.TextUtils;

import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.NetworkUtils;
import ads.cache.SdkBridge;
import handler.MainThread;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Returned by execute as a handle: the caller attaches listeners here, and Options later calls
 * them with the outcome.
 */
public class RequestBuilder<T extends BaseResponse> {

    /**
     * Receives the result, code and headers through deliverResult; when it is set, no toast is
     * shown.
     */
    public ApiRequests.ResponseListener<T> responseListener;
    public ItemListener<T> successListener;
    public List<ItemListener<T>> successListeners;
    public CompleteListener completeListener;
    public List<CompleteListener> completeListeners;

    /**
     * Calls the single listener first, then the list in order.
     */
    public void notifyComplete() {
        if (completeListener != null) {
            completeListener.onComplete();
        }
        if (completeListeners != null) {
            for (CompleteListener listener : completeListeners) {
                listener.onComplete();
            }
        }
    }


    public static class ResponseCache {
        /**
         * Map shared by the whole process, keyed by the URL the request interceptor builds;
         * SwitchCallback fills it and lookupCache reads it.
         */
        public static final Map<String, BaseResponse> memoryCache = new HashMap<>();
    }

    public static class Options {

        /**
         * When true, the request goes through postJsonInBackground with the body params instead of
         * through ApiRequests.request.
         */
        public boolean useFormBody;
        /**
         * When true, a failure with no response listener shows a toast built from the result.
         */
        public boolean cacheable;
        /**
         * Set by the first execute; a second execute throws IllegalStateException.
         */
        public boolean built;
        //缓存策略
        public ResponseCache cacheHolder;

        /**
         * Set once deliverError has run; deliverResult then does nothing unless remoteFailed is
         * set.
         */
        public boolean responseDelivered = false;
        public boolean cancelled;
        public final CachePolicy.Flags cacheState = new CachePolicy.Flags();
        /**
         * A negative value disables both the cache lookup and the cache write; 0 looks up at once;
         * a positive value delays the lookup by that many milliseconds.
         */
        public long cacheTimeout = -1;
        /**
         * When positive, execute schedules an empty -100 delivery after this many milliseconds.
         */
        public long delayMillis = 0;
        /**
         * When true, lookupCache passes false as the write flag to the bridge's share call.
         */
        public boolean skipCacheWrite = false;
        public Map<String, Object> objectParams;
        public String url;
        /**
         * Built from stringParams on the first getQueryParams call and reused afterwards, as the
         * parameter part of the cache key.
         */
        public Map<String, String> encodedParams;
        /**
         * String forms of the values added by withParam; sent as query parameters for GET and as
         * fields for any other method.
         */
        public Map<String, String> stringParams;
        public Map<String, Object> rawParams;

        public <T extends BaseResponse> RequestBuilder<T> post(String url, Class<T> result) {
            // post always clears cacheTimeout, so POST requests skip both the cache lookup and the
            // cache write.
            cacheTimeout = -1;
            return execute("POST", url, result);
        }

        public <T extends BaseResponse> RequestBuilder<T> get3(String url, Class<T> result) {
            return execute("GET", url, result);
        }

        public final <T extends BaseResponse> RequestBuilder<T> execute(String method, String url, Class<T> result) {
            if (built) {
                throw new IllegalStateException("the request has been built");
            }
            built = true;
            this.url = url;

            boolean isGet = "GET".equals(method);
            boolean hasTimeout = hasCacheTimeout();

            Map<String, String> params;
            Map<String, String> fields;
            if (isGet) {
                params = stringParams;
                fields = null;
            } else {
                params = null;
                fields = stringParams;
            }

            if (hasTimeout) {
                getCacheHolder();
            }
            // The handle is created before anything is scheduled, so every scheduled task can
            // capture it.
            RequestBuilder<T> callback = new RequestBuilder<>();
            if (hasTimeout) {
                // A zero timeout runs the lookup synchronously on the calling thread; otherwise
                // the lookup is posted to the main handler after cacheTimeout milliseconds.
                if (cacheTimeout == 0) {
                    lookupCache(result, callback);
                } else {
                    MainThread.mainHandler.postDelayed(() -> lookupCache(result, callback), cacheTimeout);
                }
            } else {
                // With no cache timeout, the cache side is reported as failed right away and
                // carries no action.
                this.cacheState.handle(CachePolicy.CacheFailed, null, null);
            }

            if (delayMillis > 0) {
                // The delayed empty delivery reaches listeners only while responseDelivered is
                // false or remoteFailed is set.
                MainThread.mainHandler.postDelayed(() -> new DeferredAction(this, callback, 0).invoke(), this.delayMillis);
            }

            if (!NetworkUtils.isOnline()) {
                // Offline, no request is sent at all, and a task is posted to the main thread
                // instead: it fails the remote side as ApiRequests does offline (null, -502502).
                MainThread.mainHandler.post(() -> cacheState.handle(CachePolicy.RemoteFailed, null,
                        new DeliverResponse(this, null, -502502, null, callback)));
            } else if (useFormBody) {
                // Both network paths report to a kind-0 SwitchCallback, which writes the cache and
                // routes the outcome to cacheState.
                ApiRequests.postJsonInBackground(url, fields, objectParams, new SwitchCallback(this, callback, 0), true, result);
            } else {
                ApiRequests.request(method, this.url, params, fields, new SwitchCallback(this, callback, 0), result);
            }
            return callback;
        }

        /**
         * Looks up a cached response for this request's URL and params, first in the memory map
         * and then through the bridge's share call. Reports a response or null through a kind-0
         * ResultHandler.
         */
        public final <T extends BaseResponse> void lookupCache(Class<T> result, RequestBuilder<T> callback) {
            ResponseCache cache = getCacheHolder();
            String url = this.url;
            boolean writeToDisk = !this.skipCacheWrite;
            Map<String, String> paramsOrBody = getQueryParams();
            ResultHandler onResult = new ResultHandler(this, callback, 0);
            Objects.requireNonNull(cache);

            SdkBridge bridge = ApiRequests.requestInterceptor;
            String requestUrl = bridge == null ? null : bridge.buildUrl(url, paramsOrBody);

            // With no interceptor, or an empty built URL, there is no cache key, so the lookup
            // reports a miss.
            if (bridge == null || TextUtils.isEmpty(requestUrl)) {
                onResult.onResult(null);
                return;
            }
            BaseResponse cacheResponse = ResponseCache.memoryCache.get(requestUrl);
            // A memory entry counts as a hit only when its runtime class equals the requested
            // class exactly; any other entry falls through to the share call.
            if (cacheResponse != null && cacheResponse.getClass() == result) {
                onResult.onResult(cacheResponse);
            } else {
                // The shared text is parsed into the requested class; an empty one is a miss.
                bridge.share(url, writeToDisk, paramsOrBody,
                        data -> onResult.onResult(TextUtils.isEmpty(data) ? null : com.alibaba.fastjson.JSON.parseObject(data, result)));
            }
        }

        public final ResponseCache getCacheHolder() {
            if (cacheHolder == null) {
                cacheHolder = new ResponseCache();
            }
            return cacheHolder;
        }

        /**
         * Returns encodedParams once built; the first call copies stringParams into it, or leaves
         * it empty when there are none.
         */
        public final Map<String, String> getQueryParams() {
            if (encodedParams != null) {
                return encodedParams;
            } else {
                encodedParams = new HashMap<>();
                if (stringParams != null) {
                    encodedParams.putAll(stringParams);
                }
                return encodedParams;
            }
        }

        /**
         * Fires the complete listeners, then gives result, code and headers to the response
         * listener or, when there is none and cacheable is set, shows a toast. It runs only while
         * no success has been delivered or after remoteFailed was set, returns whether it ran, and
         * never sets responseDelivered.
         */
        public final <T extends BaseResponse> boolean deliverResult(T result, int errorCode, Map<String, List<String>> headers,
                                                                    RequestBuilder<T> callback) {
            if (!responseDelivered || cacheState.remoteFailed) {
                callback.notifyComplete();

                ApiRequests.ResponseListener<T> listener = callback.responseListener;
                if (listener != null) {
                    listener.onResponse(result, errorCode, headers);
                    return true;
                }
                if (cacheable) {
                    ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageFromAppContext(result));
                }
                return true;
            }
            return false;
        }

        /**
         * Marks responseDelivered, fires the complete listeners, then passes the response to the
         * single success listener and then to each listed one. It is skipped only when
         * responseDelivered and cancelled are both true.
         */
        public final <T extends BaseResponse> void deliverError(T error, RequestBuilder<T> callback) {
            if (!responseDelivered || !cancelled) {
                responseDelivered = true;
                callback.notifyComplete();
                if (callback.successListener != null) {
                    callback.successListener.onSuccess(error);
                }
                if (callback.successListeners != null) {
                    for (ItemListener<T> listener : callback.successListeners) {
                        listener.onSuccess(error);
                    }
                }
            }
        }

        /**
         * The first call creates both maps; a null value is ignored, and a repeated key overwrites
         * the earlier value.
         */
        public Options withParam(String key, Object value) {
            if (this.stringParams == null) {
                this.stringParams = new HashMap<>();
                this.rawParams = new HashMap<>();
            }
            if (value != null) {
                stringParams.put(key, value.toString());
                rawParams.put(key, value);
            }
            return this;
        }

        /**
         * A query parameter of the same name in uri takes precedence over value; if neither
         * exists, nothing is added.
         */
        public Options withUriParam(String key, Uri uri, Object value) {
            Object parsedValue = value;
            if (uri != null) {
                String params = uri.getQueryParameter(key);
                if (params != null) {
                    parsedValue = params;
                }
            }
            if (parsedValue != null) {
                withParam(key, parsedValue);
            }
            return this;
        }

        public Options withBodyParam(String key, Object value) {
            if (objectParams == null) {
                objectParams = new HashMap<>();
            }
            if (value != null) {
                objectParams.put(key, value);
            }
            return this;
        }

        /**
         * Stores the flag in cancelled; true also sets skipCache on the cache state, and false
         * does not clear it.
         */
        public Options setSkipCache(boolean skipCache) {
            cancelled = skipCache;
            if (cancelled) {
                this.cacheState.skipCache = true;
            }
            return this;
        }

        /**
         * Zero counts as a timeout, so only negative values disable caching.
         */
        public final boolean hasCacheTimeout() {
            return this.cacheTimeout >= 0;
        }
    }

    public interface CompleteListener {
        void onComplete();
    }

    public interface ItemListener<T extends BaseResponse> {
        void onSuccess(T error);
    }

    public interface ResultCallback {
        void onResult(RequestBuilder<?> result);
    }

}
