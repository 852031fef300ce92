/*
 * Sends the app's HTTP API requests and chooses the network route each one takes. Most entry
 * points narrow down to performRequest. It answers at once with status -502502 when there is no
 * connection, moves a "_language" body value into the query, form-encodes POST bodies and hands a
 * builder to dispatchRequest. dispatchRequest strips control keys from the query and wraps the
 * listener in a ResultDispatcher. It then tries, in order: extend routes, the routes that accept
 * the request, the default route, one backup extend route, and finally the default route again
 * after starting a probe and a reset job. The postToMain flag is passed on to ResultDispatcher;
 * for the offline answer it decides whether the listener runs through the main-thread handler.
 */
package app.util2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import ads.cache.ApiRequestBuilder;
import ads.cache.RequestParams;
import ads.cache.SdkBridge;
import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.coroutine.Coroutines;
import app.fiction.reader.AppUtils;
import app.callbacks4.ExtendRouteConfig;
import app.callbacks4.ResultHandler;
import app.network.routing.AllRoutesLog;
import app.network.routing.DefaultRouteResetJob;
import app.network.routing.ExtendRouteDispatchLog;
import app.network.routing.ExtendRouteFallbackLog;
import app.network.routing.ExtendRouteHelper;
import app.network.routing.ExtendRouteLog;
import app.network.routing.RunRequestParam;
import app.network.routing.PathMatcher;
import app.network.routing.ProbeRequestFactory;
import app.network.routing.RequestInfo;
import app.network.routing.Route;
import app.network.routing.RouteKind;
import app.network.routing.RouteListEmptyLog;
import app.network.routing.RouteListLog;
import app.network.routing.RouteManager;
import app.network.routing.MultiLineRequestTask;
import app.network.routing.RunAllRoutesLog;
import app.network.routing.RunRequestPathLog;
import app.network.routing.RunningRoutesLog;
import app.settings.NetworkSettings;
import handler.MainThread;
import handler.WorkerHelper;
import mobi.renvitec.common.network.NetworkStatus;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

public class ApiRequests {

    /**
     * When set, fetchAndNotify also gives each request to this bridge, and whatever it shares is
     * parsed and delivered to the listener in addition to the routed request's answer.
     */
    public static SdkBridge requestInterceptor;
    /** The client that the API's routed requests go through (RequestWrapper's). */
    public static okhttp3.OkHttpClient httpClient = app.network.routing.RequestWrapper.Companion.getHttpClient();
    public static ResultCallback<Object> responseHandler;

    static {
        // Class initialization installs NetworkSettingsProvider as the settings provider the first
        // time ApiRequests is used; reading INSTANCE first makes sure NetworkSettings itself is
        // initialized.
        NetworkSettings settings = NetworkSettings.INSTANCE;
        NetworkSettings.provider = NetworkSettingsProvider.INSTANCE;
    }

    /**
     * Builds the ReportCallback with notifyResult false; like fetchAndNotify, it sends a GET with
     * postToMain false.
     */
    public static <T> void fetch(String url,
                                 boolean encrypted,
                                 Map<String, String> params,
                                 ResponseListener<T> listener,
                                 Class<T> returnType) {
        fetchAndNotify(url, encrypted, params, listener, returnType, false);
    }

    /**
     * Always sends a GET with postToMain false, and the listener is reached through
     * ReportCallback. With an interceptor set, the listener may also be called by the
     * interceptor's share callback, so it can see more than one answer for one call.
     */
    public static <T> void fetchAndNotify(String url,
                                          boolean encrypted,
                                          Map<String, String> params,
                                          ResponseListener<T> listener,
                                          Class<T> returnType,
                                          boolean notifyResult) {
        SdkBridge interceptor = requestInterceptor;
        if (interceptor != null) {
            // The interceptor gets its own wrapped listener, but the real request below is still
            // sent either way.
            // The shared value is parsed into returnType and handed on as a served (200) answer.
            interceptor.share(url, encrypted, params, data -> {
                if (listener != null) {
                    listener.onResponse(com.alibaba.fastjson.JSON.parseObject(data, returnType), 200, null);
                }
            });
        }
        // The request gets a copy of params, and ReportCallback keeps the caller's original
        // map.
        requestDispatch("GET", url, params != null ? new HashMap<>(params) : null, null,
                new ReportCallback(listener, url, params, notifyResult), returnType, false);
    }

    /**
     * Last step for every routed request. params must be non-null and mutable, because control
     * keys are read and removed from it in place. The listener is only reached through the
     * ResultDispatcher built below, and each branch ends by handing the task to a pick method.
     */
    public static <T> void dispatchRequest(ApiRequestBuilder builder,
                                           String method,
                                           String url,
                                           Map<String, String> params,
                                           Map<String, String> body,
                                           ResponseListener<T> listener,
                                           Class<T> returnType,
                                           boolean postToMain) {
        // Control keys are taken out of the query and applied to the builder.
        if (params.containsKey("__KEY_BIZ_TYPE__")) {
            // remove returns the stored value, so this one call both reads the biz type and strips
            // the key from the query.
            builder.bizType = params.remove("__KEY_BIZ_TYPE__");
        }
        // For this flag and the two below, only the presence of the key matters; its value is
        // ignored.
        if (params.containsKey("__KEY_NOT_MERGE__")) {
            params.remove("__KEY_NOT_MERGE__");
            builder.notMerge = true;
        }
        boolean noEmailVerify = false;
        if (params.containsKey("__KEY_NO_EMAIL_VERIFY__")) {
            params.remove("__KEY_NO_EMAIL_VERIFY__");
            noEmailVerify = true;
        }
        if (params.containsKey("__KEY_USE_DEFAULT_ROUTE__")) {
            params.remove("__KEY_USE_DEFAULT_ROUTE__");
            builder.setUseDefaultRoute(true);
        }
        // The mode is parsed as a decimal int. A non-numeric value is swallowed and the builder
        // keeps its current mode, but the key is still removed from the query.
        if (params.containsKey("__KEY_ALL_ROUTES_MODE__")) {
            String mode = params.get("__KEY_ALL_ROUTES_MODE__");
            params.remove("__KEY_ALL_ROUTES_MODE__");
            try {
                builder.setRequestMode(Integer.parseInt(mode));
            } catch (Throwable th) {
            }
        }

        // Runs after all control keys are gone, so the route handler and the builder's query never
        // see them.
        builder.getRouteHandler().setQueryParams(params);
        ApiRequestBuilder.Companion.copyNonEmpty(params, builder.getParams().getQuery());

        // Email verification is skipped when the flag came in either the query or the body; the
        // body key is only checked here, not removed.
        boolean skipEmailVerify = (body != null && body.containsKey("__KEY_NO_EMAIL_VERIFY__")) || noEmailVerify;
        Application application = AppHelper.application;
        if (AppHelper.AppConfig.enabled) {
            "POST".equals(method);
        }
        // Every routed request carries the network state read at dispatch time as a header.
        builder.addHeader("toon-network-state", "" + NetworkUtils.getNetState());

        RouteManager routeManager = RouteManager.INSTANCE;
        // The listener is wrapped once here with the skip flag, the thread choice, the url and the
        // body, and every branch below dispatches this same task.
        RunRequestParam<T> task = new RunRequestParam<>(builder.getRequestInfo(), returnType,
                new ResultDispatcher(skipEmailVerify, postToMain, listener, url, body));
        String path = task.request.getPath();
        AppUtils.logForRequest(path, new RunRequestPathLog(path));
        PathMatcher coreMatcher = routeManager.getRouteSource();
        // Priority is set before any route is picked, so whichever branch dispatches the task
        // carries the Core mark.
        if (coreMatcher != null && coreMatcher.matches(task.request.getPath())) {
            task.priority = RouteKind.Core;
        }
        // A non-zero extend type sends the request over its extend routes and stops here when any
        // exist; with none it falls through to the normal route list.
        if (task.request.getExtendType() != 0) {
            List<Route> extendRoutes = routeManager.findExtendRoutes(task.request);
            AppUtils.logForRequest(path, new ExtendRouteLog(extendRoutes, path));
            if (!extendRoutes.isEmpty()) {
                routeManager.pickRouteIndex(extendRoutes, task);
                extendRoutes.size();
                return;
            }
        }

        List<Route> candidates;
        // All-routes mode considers every known route. Otherwise the normal list is used, and it
        // is asked to refresh first when empty.
        if (task.request.useAllRoutes()) {
            new AllRoutesLog(path);
            AppUtils.logForRequest(path, new RunAllRoutesLog(path));
            candidates = routeManager.getAllRoutes();
        } else {
            if (routeManager.getRoutes().isEmpty()) {
                AppUtils.logForRequest(task.request.getPath(), new RouteListEmptyLog(path));
                routeManager.refreshRoutes();
            }
            AppUtils.logForRequest(task.request.getPath(), new RouteListLog(path));
            candidates = routeManager.getRoutes();
        }

        ArrayList<Route> matchedRoutes = new ArrayList<>(candidates.size());
        boolean hasGeneralRoute = false;
        // A route is kept when it is available and is either the default or accepts this request.
        // A rejected route with no path list that is not a backup counts as a general route.
        // Example: A (available, accepts) and B (unavailable, empty paths, not backup) give
        // matchedRoutes [A] and hasGeneralRoute true.
        for (Route route : candidates) {
            RequestInfo request = task.request;
            if (route.isAvailable() && (route.isDefault() || route.allowsRequest(request))) {
                matchedRoutes.add(route);
                continue;
            }
            Collection pathList = route.getPathList();
            if ((pathList == null || pathList.isEmpty()) && !route.isBackup()) {
                hasGeneralRoute = true;
            }
        }
        AppUtils.logForRequest(path, new RunningRoutesLog(matchedRoutes, path));
        // With at least one match, the whole matched list goes to the index picker and nothing
        // else is tried.
        if (matchedRoutes.size() > 0) {
            routeManager.pickRouteIndex(matchedRoutes, task);
            return;
        }

        // No matching route: try an extend route first, then the default route.
        Route defaultRoute = Route.Companion.getRoute(routeManager.getCurrentLanguage());
        // The language's default route is used directly only when no general route was rejected
        // and the default route itself is available.
        if (!hasGeneralRoute && defaultRoute.isAvailable()) {
            routeManager.pickSingleRouteIndex(defaultRoute, task);
            return;
        }
        ExtendRouteHelper extendHelper = ExtendRouteHelper.INSTANCE;
        Route extendRoute = null;
        // Backup extend routes are tried only while the helper has not reported them exhausted.
        if (!extendHelper.getRoutesExhausted()) {
            ExtendRouteHelper.RouteSource stateProvider = ExtendRouteHelper.routeSource;
            boolean enabled = false;
            if (stateProvider != null) {
                ExtendRouteConfig networkState = (ExtendRouteConfig) stateProvider;
                NetworkStatus monitor = NetworkStatus.InstanceHolder.INSTANCE;
                // Extend routes are enabled only while the network is connected and a public IP
                // fetch has succeeded; the fetch started here runs async and serves later requests.
                // Otherwise enabled stays false.
                if (monitor.isNetworkConnected()) {
                    monitor.fetchPublicIp(new ResultHandler(networkState, 0));
                    enabled = networkState.fetched;
                }
            }
            if (enabled) {
                Collection cachedRoutes = extendHelper.getRoutes();
                // An absent or empty cache is seeded with backup routes before nextRoute takes
                // one.
                if (cachedRoutes == null || cachedRoutes.isEmpty()) {
                    extendHelper.setRoutes(extendHelper.createBackupRoutes());
                }
                extendRoute = extendHelper.nextRoute();
            }
        }
        List fallbackRoutes = null;
        // At most one extend route is dispatched, wrapped as a one-element list.
        if (extendRoute != null) {
            fallbackRoutes = java.util.Collections.singletonList(extendRoute);
        }
        if (fallbackRoutes != null && !fallbackRoutes.isEmpty()) {
            new ExtendRouteDispatchLog(fallbackRoutes);
            AppUtils.logForRequest(path, new ExtendRouteFallbackLog(fallbackRoutes));
            routeManager.pickRouteIndex(fallbackRoutes, task);
        } else {
            // With no extend route, a probe request (when the factory yields one with extend
            // routes) is started as a separate MultiLineRequestTask typed to Object, with Normal
            // kind.
            ProbeRequestFactory probeFactory = routeManager.getProbeRequestFactory();
            if (probeFactory != null) {
                RequestInfo probeRequest = probeFactory.create();
                if (probeRequest != null) {
                    List<Route> probeRoutes = RouteManager.INSTANCE.findExtendRoutes(probeRequest);
                    if (!probeRoutes.isEmpty()) {
                        new MultiLineRequestTask<>(probeRoutes, probeRequest, Object.class).start(null, RouteKind.Normal);
                    }
                }
            }
            // A reset job for the default route is launched only when the manager holds none, and
            // the new job is stored there.
            if (routeManager.getRouteJob() == null) {
                Coroutines coroutines = Coroutines.INSTANCE;
                routeManager.setRouteJob(kotlinx.coroutines.BuildersKt.launch(Coroutines.scope,
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new DefaultRouteResetJob(defaultRoute)));
            }
            // This last branch uses the default route even when it is unavailable, so every call
            // to dispatchRequest ends in one of the pick methods.
            routeManager.pickSingleRouteIndex(defaultRoute, task);
        }
    }

    public static <T> void get(String url, Map<String, String> params, ResponseListener<T> listener, Class<T> returnType) {
        request("GET", url, params, null, listener, returnType);
    }

    /**
     * Differs from get only in argument order; both go through request, which passes postToMain
     * true.
     */
    public static <T> void getForClass(String url, Map<String, String> params, Class<T> returnType, ResponseListener<T> listener) {
        request("GET", url, params, null, listener, returnType);
    }

    /**
     * Passes postToMain false, so this layer does not move the offline answer to the main thread.
     */
    public static <T> void getOnCurrentThread(String url, Map<String, String> params, ResponseListener<T> listener, Class<T> returnType) {
        requestDispatch("GET", url, params, null, listener, returnType, false);
    }

    /**
     * The Maybe is assembled by hand: GetRequest is the source, it is subscribed on the io
     * scheduler, and results are observed on the Android main thread.
     */
    public static <T> io.reactivex.Maybe<T> getSingle(String url, Map<String, String> params, Class<T> returnType) {
        GetRequest source = new GetRequest(url, params, returnType);
        app.rx.single.SingleCreate<T> created = new app.rx.single.SingleCreate<>(source);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        app.rx.single.SingleSubscribeOn<T> subscribed = new app.rx.single.SingleSubscribeOn<>(created, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        return subscribed.observeOn(mainScheduler);
    }

    public static String getMessage(BaseResponse base) {
        return base != null ? base.message : null;
    }

    public static String getMessage(Context context, BaseResponse base, int id) {
        // Falls back to the string resource when the response is null or its message is null or
        // empty; for example, a response with message "" yields the resource text.
        return base != null && !TextUtils.isEmpty(base.message) ? base.message : context.getResources().getString(id);
    }

    public static String getErrorMessage(BaseResponse base) {
        // Uses a fixed resource string, read through the application context, as the fallback
        // text.
        return getMessage(AppHelper.getContext(), base, R.string.ajq);
    }

    /**
     * GZIP-compresses the JSON text and POSTs it with Content-Encoding gzip, going straight to
     * dispatchRequest. No offline check runs, and the query starts empty. An exception while
     * compressing or dispatching is printed and is not reported to the listener.
     */
    public static void postCompressedJson(String url,
                                          String json,
                                          Placeholder placeholder,
                                          final JsonResponseListener listener,
                                          boolean postToMain) {
        HashMap<String, String> params = new HashMap<>();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            OutputStream gzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the declared media type.
            gzip.write(json.getBytes());
            gzip.close();
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), out.toByteArray());
            ApiRequestBuilder builder = new ApiRequestBuilder();
            builder.notMerge = true;
            builder.setPath(url);
            builder.method("POST", requestBody).header("Content-Encoding", "gzip");
            // A null listener stays null rather than being wrapped, and the result is parsed as
            // JSONObject.
            dispatchRequest(builder, "POST", url, params, null,
                    listener == null ? null : new JsonCallbackAdapter(listener), JSONObject.class, postToMain);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A BaseResponse counts as expired with error code -1101 or -1102. A JSONObject counts only
     * with error_code -1101. Anything else, null included, gives false.
     */
    public static boolean isTokenExpired(Object result) {
        if (result instanceof BaseResponse) {
            int errorCode = ((BaseResponse) result).errorCode;
            if (errorCode == -1101 || errorCode == -1102) {
                return true;
            }
        }
        if (result instanceof JSONObject) {
            JSONObject object = (JSONObject) result;
            if (object.containsKey("error_code") && object.getIntValue("error_code") == -1101) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSuccess(JSONObject object) {
        // Only the exact string "success" counts; a null object or a missing status gives false.
        return object != null && "success".equals(object.getString("status"));
    }

    public static boolean isSuccessResponse(BaseResponse base) {
        return base != null && "success".equals(base.status);
    }

    public static <T> void post(String url, Map<String, String> params, Map<String, String> body, ResponseListener<T> listener, Class<T> returnType) {
        request("POST", url, params, body, listener, returnType);
    }

    /**
     * Like post, but with postToMain false.
     */
    public static <T> void postOnCurrentThread(String url, Map<String, String> params, Map<String, String> body, ResponseListener<T> listener, Class<T> returnType) {
        requestDispatch("POST", url, params, body, listener, returnType, false);
    }

    /**
     * Always parses the answer as a JSONObject and unwraps it for a JsonResponseListener; with a
     * null listener, responses are ignored.
     */
    public static void requestJson(String method, String url, Map<String, String> params, Map<String, String> body, final JsonResponseListener listener) {
        request(method, url, params, body, new ResponseListener() {
            @Override
            public void onResponse(Object result, int statusCode, Map headers) {
                JSONObject object = (JSONObject) result;
                JsonResponseListener target = listener;
                if (target != null) {
                    target.onJsonResponse(object, statusCode, headers);
                }
            }
        }, JSONObject.class);
    }

    /**
     * The main-thread path: every wrapper routed through here asks for callbacks to be posted to
     * main.
     */
    public static <T> void request(String method,
                                   String url,
                                   Map<String, String> params,
                                   Map<String, String> body,
                                   ResponseListener<T> listener,
                                   Class<T> returnType) {
        requestDispatch(method, url, params, body, listener, returnType, true);
    }

    public static <T> void requestDispatch(String method,
                                       String url,
                                       Map<String, String> params,
                                       Map<String, String> body,
                                       ResponseListener<T> listener,
                                       Class<T> returnType,
                                       boolean postToMain) {
        performRequest(method, url, params, body, listener, returnType, postToMain, null);
    }

    /**
     * headers may be null; each entry becomes an added header on the builder. Without a connection
     * nothing is built, and any listener receives a null result, status -502502 and an error-msg
     * header holding "network disconnected".
     */
    public static <T> void performRequest(String method,
                                          String url,
                                          Map<String, String> params,
                                          Map<String, String> body,
                                          ResponseListener<T> listener,
                                          Class<T> returnType,
                                          boolean postToMain,
                                          Map<String, String> headers) {
        boolean hasConnection = NetworkUtils.hasConnection(AppHelper.getApplication());
        okhttp3.FormBody formBody = null;
        if (!hasConnection) {
            AppUtils.globalTransform(LogMessageSupplier.NO_NETWORK);
            HashMap<String, List<String>> headerMap = new HashMap<>();
            ArrayList<String> errorMsgList = new ArrayList<>();
            errorMsgList.add("network disconnected");
            headerMap.put("error-msg", errorMsgList);
            if (listener != null) {
                if (postToMain) {
                    MainThread.handler.post(() -> listener.onResponse(null, -502502, headerMap));
                } else {
                    listener.onResponse(null, -502502, headerMap);
                }
            }
            return;
        }

        // A "_language" body entry is moved into the query.
        String language = body != null ? body.get("_language") : null;
        RequestParams requestParams;
        // Example: body {_language=en, a=1} with query {p=2} becomes query {_language=en, p=2} and
        // body {a=1}. A body holding only _language becomes null. A query key named _language
        // overwrites the moved value, because params are put after it. The caller's body is
        // copied, not changed.
        if (language == null || language.length() == 0) {
            requestParams = new RequestParams(params, body);
        } else {
            Map languageQuery = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("_language", language));
            if (params != null) {
                languageQuery.putAll(params);
            }
            Map remainingBody = new LinkedHashMap<>();
            remainingBody.putAll(body);
            remainingBody.remove("_language");
            Map bodyWithoutLanguage = remainingBody.isEmpty() ? null : remainingBody;
            requestParams = new RequestParams(languageQuery, bodyWithoutLanguage);
        }
        Map<String, String> query = requestParams.query;
        // The query is copied into a fresh ArrayMap, so dispatchRequest can remove control keys
        // without touching the caller's map. A null query yields an empty map, which
        // dispatchRequest needs because it reads params without a null check.
        androidx.collection.ArrayMap<String, String> queryParams = new androidx.collection.ArrayMap<>();
        if (query != null) {
            for (String key : query.keySet()) {
                queryParams.put(key, query.get(key));
            }
        }

        ApiRequestBuilder builder = new ApiRequestBuilder();
        Map<String, String> bodyParams = requestParams.body;
        // Only POST gets a form body, and it is built even with no body params (an empty form);
        // other methods get a null body.
        if (method.equals("POST")) {
            // The builder form-encodes each name and value.
            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            if (bodyParams != null) {
                builder.getRouteHandler().setBodyParams(bodyParams);
                for (String keyStr : bodyParams.keySet()) {
                    String valueStr = bodyParams.get(keyStr);
                    // Entries with null values are left out of the form but stay in bodyParams as
                    // it is passed on.
                    if (valueStr == null) {
                        continue;
                    }
                    formBuilder.add(keyStr, valueStr);
                }
            }
            formBody = formBuilder.build();
        }
        builder.setPath(url);
        builder.method(method, formBody);
        if (headers != null) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                builder.addHeader(en.getKey(), en.getValue());
            }
        }
        // bodyParams is the body after the _language move; dispatchRequest checks it for the
        // email-verify flag and hands it to ResultDispatcher.
        dispatchRequest(builder, method, url, queryParams, bodyParams, listener, returnType, postToMain);
    }

    /**
     * The listener is always wrapped, so a null listener gives an adapter that ignores results.
     */
    public static void postJson(String url, Map body, JsonResponseListener listener, boolean postToMain) {
        postJsonInBackground(url, null, body, new JsonCallbackAdapter(listener), postToMain, JSONObject.class);
    }

    public static <T> void postJsonInBackground(String url,
                                                Map<String, String> params,
                                                Map<String, Object> body,
                                                ResponseListener<T> listener,
                                                boolean postToMain,
                                                Class<T> returnType) {
        WorkerHelper worker = WorkerHelper.INSTANCE;
        // Building and sending happen inside EncryptedPostRequest, which is handed to
        // WorkerHelper.runInBackground.
        WorkerHelper.runInBackground(new EncryptedPostRequest(body, params, url, listener, returnType, postToMain));
    }

    /*
     * Names that callers use for the requests above.
     */
    public static <T> void getJson(String url, Map<String, String> params, ResponseListener<T> listener, Class<T> returnType) {
        get(url, params, listener, returnType);
    }

    public static <T> void getTyped(String url, Map<String, String> params, Class<T> returnType, ResponseListener<T> listener) {
        getForClass(url, params, returnType, listener);
    }

    public static <T> void getSync(String url, Map<String, String> params, ResponseListener<T> listener, Class<T> returnType) {
        getOnCurrentThread(url, params, listener, returnType);
    }

    public static <T> void postWithParams(String url, Map<String, String> params, Map<String, String> body, ResponseListener<T> listener, Class<T> returnType) {
        post(url, params, body, listener, returnType);
    }

    public static <T> void postForm(String url, Map<String, String> params, Map<String, String> body, ResponseListener<T> listener, Class<T> returnType) {
        post(url, params, body, listener, returnType);
    }

    public static void postJsonCallback(String method, String url, Map<String, String> params, Map<String, String> body, JsonResponseListener listener) {
        requestJson(method, url, params, body, listener);
    }

    public static boolean isResultSuccess(BaseResponse base) {
        return isSuccessResponse(base);
    }

    public static class Placeholder {

    }

    public interface JsonResponseListener {
        void onJsonResponse(JSONObject result, int statusCode, Map<String, List<String>> header);
    }

    /**
     * Splits answers by result. A null result goes to onEmpty, which does nothing unless
     * overridden; anything else goes to onSuccess. Both receive the status and headers, so the
     * offline answer lands in onEmpty with -502502.
     */
    public static abstract class ResponseHandler<T> implements ResponseListener<T> {
        @Override
        public void onResponse(T t, int i, Map<String, List<String>> map) {
            if (t == null) {
                onEmpty(i, map);
            } else {
                onSuccess(t, i, map);
            }
        }

        public void onEmpty(int i, Map<String, List<String>> map) {
        }

        public abstract void onSuccess(T t, int i, Map<String, List<String>> map);
    }

    /**
     * The single callback shape for every request here: the result (null when offline), the status
     * code, for example 200 for an interceptor answer or -502502 offline, and the headers.
     */
    public interface ResponseListener<T> {

        void onResponse(T t, int i, Map<String, List<String>> map);
    }
}
