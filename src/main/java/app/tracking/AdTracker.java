/*
 * Sends ad tracking pings for an AdModel's impression or click URL lists. reportTrackAction checks
 * the model, reportActionUrls picks the list that matches the event, and reportUrls sends each
 * entry without waiting for any result. An entry that begins with "http" becomes an asynchronous
 * OkHttp GET carrying the app's User-Agent. An entry that is a JSON object with an "api" key
 * becomes an ApiRequests call. Any other entry, and any null or empty one, is skipped.
 */
package app.tracking;

import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;
import app.util2.AppContext;
import app.util2.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import debug.ApiHttpClients;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.common.event.EventReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class AdTracker {

    /**
     * Entries are handled one at a time and independently, so a bad entry only skips itself. A
     * null or empty list does nothing.
     */
    public static void reportUrls(final List<String> urls) {
        if (CollectionUtils2.isNotEmpty(urls)) {
            for (String url : urls) {
                if (StringUtils2.isNotEmpty(url)) {
                    // This prefix test also matches "https". A string such as "httpfoo" passes it,
                    // but HttpUrl.get then rejects it.
                    if (url.startsWith("http")) {
                        HttpUrl httpUrl = null;
                        try {
                            // HttpUrl.get throws IllegalArgumentException for a malformed URL.
                            // That is reported as an advertising_exception event, httpUrl stays
                            // null, and the loop moves to the next entry.
                            httpUrl = HttpUrl.get(url);
                        } catch (IllegalArgumentException e) {
                            EventReporter.reportString("advertising_exception", "msg", e.getLocalizedMessage());
                        }
                        if (httpUrl == null) {
                            continue;
                        }

                        Headers.Builder headerBuilder = new Headers.Builder();
                        headerBuilder.removeAll("User-Agent");
                        headerBuilder.add("User-Agent", AppContext.INSTANCE.getUserAgent(AppContext.INSTANCE.getApplication()));
                        Headers headers = headerBuilder.build();
                        // Plain GET with no body and no tags; the request exists only to be sent.
                        Request request = new Request.Builder().url(httpUrl).headers(headers).get().build();
                        // enqueue runs the call on OkHttp's dispatcher threads, so reportUrls
                        // returns before any ping completes.
                        Call call = ApiHttpClients.getClient().newCall(request);

                        Callback callback = new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    // The response is closed without being read, which releases
                                    // its connection. Any error while closing is ignored.
                                    response.close();
                                } catch (Throwable e) {
                                }
                            }

                            // Failed pings are dropped with no retry or report.
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                        };
                        call.enqueue(callback);
                    } else if (JSON.isValidObject(url)) {
                        try {
                            JSONObject json = JSON.parseObject(url);
                            if (json.containsKey("api")) {
                                String api = json.getString("api");
                                String method = "GET";
                                if (json.containsKey("method")) {
                                    method = json.getString("method");
                                }

                                HashMap<String, String> params = new HashMap<>();
                                if (json.containsKey("params")) {
                                    // Every value is read with getString, so nested numbers or
                                    // objects end up in the map as strings.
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
                            // Any parse or request error is printed here and does not stop the
                            // remaining entries.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public static void reportActionUrls(AdModel.TrackActions trackActions, TrackEvent trackEvent) {
        if (trackActions != null) {
            // A null trackEvent makes this enum switch throw NullPointerException. The caller must
            // pass SHOW or CLICK.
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

    public static void reportTrackAction(AdModel adModel, TrackEvent trackEvent) {
        if (adModel != null && adModel.trackAction != null) {
            reportActionUrls(adModel.trackAction, trackEvent);
        }
    }

    public enum TrackEvent {
        SHOW, CLICK;
    }

}
