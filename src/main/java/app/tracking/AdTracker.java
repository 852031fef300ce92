package app.tracking;

import app.buffer.CollectionUtils2;
import app.clipboard.Clipboard;
import app.collections.MapBuilder;
import app.common.HttpCall;
import app.common.HttpCallback;
import app.common.HttpRequest;
import app.common.HttpResponse;
import app.common.HttpUrl;
import app.common.RequestHeaders;
import app.common.internal.HttpDefaults;
import app.connection.AsyncCall;
import app.util2.ApiRequests;
import app.util2.AppContext;
import app.util2.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import debug.ApiHttpClients;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.common.event.EventReporter;

public class AdTracker {

    /**
     * Each entry is either an http URL fired as a GET, or a JSON string describing an API call;
     * empty entries and entries matching neither are skipped.
     */
    public static void reportUrls(final List<String> urls) {
        if (CollectionUtils2.isNotEmpty(urls)) {
            for (String url : urls) {
                if (StringUtils2.isNotEmpty(url)) {
                    // This prefix check lets https URLs through as well.
                    if (url.startsWith("http")) {
                        HttpUrl httpUrl = null;
                        try {
                            // A malformed URL is reported as advertising_exception and only that
                            // entry is skipped.
                            httpUrl = new HttpUrl.Builder().parse(null, url).build();
                        } catch (IllegalArgumentException e) {
                            EventReporter.reportString("advertising_exception", "msg", e.getLocalizedMessage());
                        }
                        if (httpUrl == null) {
                            continue;
                        }

                        Map params = new LinkedHashMap<>();
                        RequestHeaders.Builder headerBuilder = new RequestHeaders.Builder();
                        // Drops any default User-Agent so the request carries exactly one, the
                        // app's own.
                        headerBuilder.removeAll("User-Agent");
                        headerBuilder.add("User-Agent", AppContext.INSTANCE.getUserAgent(AppContext.INSTANCE.getApplication()));
                        RequestHeaders headers = headerBuilder.build();
                        byte[] defaultBytes = HttpDefaults.DEFAULT_BYTES;
                        Map requestTags;
                        // params is always empty at this point, so the tags are always the empty
                        // map.
                        if (params.isEmpty()) {
                            requestTags = MapBuilder.emptyMap();
                        } else {
                            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(params));
                        }
                        // Plain GET with no body; the request exists only to be sent.
                        HttpRequest request = new HttpRequest(httpUrl, "GET",
                                headers,
                                null,
                                requestTags);
                        HttpCall call = ApiHttpClients.client.newCall(request);

                        // The body is never read; closing the response frees the connection, and
                        // failures are dropped without retry.
                        HttpCallback callback = new HttpCallback() {
                            @Override
                            public void onResponse(HttpCall call, HttpResponse response) {
                                try {
                                    response.close();
                                } catch (Throwable e) {
                                }
                            }

                            @Override
                            public void onFailure(HttpCall call, IOException e) {
                            }
                        };
                        ((AsyncCall)call).enqueue(callback);
                    } else if (Clipboard.isJsonString(url)) {
                        try {
                            // Expected shape: "api" required, "method" optional and defaulting to
                            // GET, "params" and "data" optional objects whose values are taken as
                            // strings. Without "api" the entry sends nothing.
                            JSONObject json = JSON.parseObject(url);
                            if (json.containsKey("api")) {
                                String api = json.getString("api");
                                String method = "GET";
                                if (json.containsKey("method")) {
                                    method = json.getString("method");
                                }

                                HashMap<String, String> params = new HashMap<>();
                                if (json.containsKey("params")) {
                                    JSONObject paramsJson = json.getJSONObject("params");
                                    Set<String> keys = paramsJson.keySet();
                                    for (String key : keys) {
                                        params.put(key, paramsJson.getString(key));
                                    }
                                }

                                HashMap<String, String> data = new HashMap<>();
                                if (json.containsKey("data")) {
                                    JSONObject dataJson = json.getJSONObject("data");
                                    Set<String> keys = dataJson.keySet();
                                    for (String key : keys) {
                                        data.put(key, dataJson.getString(key));
                                    }
                                }

                                ApiRequests.postJsonCallback(method, api, params, data, null);
                            }
                        } catch (Exception e) {
                            // Parse or request errors are only printed and the loop goes on with
                            // the next entry.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * SHOW sends the impression URLs and CLICK the click URLs; null track actions send nothing.
     */
    public static void reportActionUrls(AdModel.TrackActions trackActions, TrackEvent trackEvent) {
        if (trackActions != null) {
            switch (trackEvent) {
                case SHOW:
                    reportUrls(trackActions.impressionUrls);
                    break;
                case CLICK:
                    reportUrls(trackActions.clickUrls);
                    break;
            }
        }
    }

    /**
     * A null model or one without track actions sends nothing.
     */
    public static void reportTrackAction(AdModel adModel, TrackEvent trackEvent) {
        if (adModel != null && adModel.trackAction != null) {
            reportActionUrls(adModel.trackAction, trackEvent);
        }
    }

    public enum TrackEvent {
        SHOW, CLICK;
    }

}
