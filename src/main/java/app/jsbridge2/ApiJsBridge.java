/*
 * Gives the page several ways to call the backend. rsaPost, apiRequest, gzipPost, apiPost and
 * apiGet pass path, params and data to ApiRequests helpers, each with its own callback class.
 * request builds a raw OkHttp call from the page's URL, method, headers and body. Every path
 * answers asynchronously with an ApiResponse JSON that holds status, body, status code and
 * headers.
 */
package app.jsbridge2;

import app.jsparams.RequestParams;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import belnotra.BasePageActivity;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.jsparams.ApiRequestParams;
import app.util2.ApiRequests;
import app.util2.ResponseCallback;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ApiJsBridge extends BaseJsBridge {

    public ApiJsBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    /** 向服务器请求，RSA加密的请求。
     * */
    @JsMethod
    public void rsaPost(String callbackId, String callbackName, ApiRequestParams params) {
        // The page's data is copied into a new map, so null or empty data becomes an empty map
        // rather than null.
        HashMap extraData = new HashMap<>();
        if ((params.data != null && !params.data.isEmpty())) {
            extraData.putAll(params.data);
        }
        ApiRequests.postJson(params.path, extraData, new RsaPostCallback(this, callbackId, callbackName), true);
    }

    @JsMethod
    public void apiRequest(String callbackId, String callbackName, ApiRequestParams params) {
        // method, path, params and data are passed through as given; ApiRequestCallback casts its
        // result to JSONObject, which matches the class passed here.
        ApiRequests.request(params.method, params.path, params.params, params.data, new ApiRequestCallback(this, callbackId, callbackName), JSONObject.class);
    }

    @JsMethod
    public void gzipPost(String callbackId, String callbackName, ApiRequestParams params) {
        // Only path and gzipData are taken from the params; GzipPostCallback receives the body
        // already parsed as a JSONObject.
        ApiRequests.postCompressedJson(params.path, params.gzipData, null, new GzipPostCallback(this, callbackId, callbackName), true);
    }

    @JsMethod
    public void apiPost(String callbackId, String callbackName, ApiRequestParams params) {
        // Query params and body data go in separately; ApiPostCallback casts its result to
        // JSONObject, which matches the class passed here.
        ApiRequests.postWithParams(params.path, params.params, params.data, new ApiPostCallback(this, callbackId, callbackName), JSONObject.class);
    }

    @JsMethod
    public void apiGet(String callbackId, String callbackName, ApiRequestParams params) {
        ApiRequests.getJson(params.path, params.params, new ApiGetCallback(this, callbackId, callbackName), JSONObject.class);
    }


    /**
     * Unlike the helper-based calls above, the body reaches ParsedApiCallback as text, and that
     * callback decides whether it is JSON and sets status from the HTTP code alone.
     */
    @JsMethod
    public void request(String callbackId, String callbackName, RequestParams requestParams) {
        ParsedApiCallback responseListener = new ParsedApiCallback(this, callbackId, callbackName);
        String url = requestParams.getUrl();
        String method = requestParams.method;
        Map<String, String> headers = requestParams.headers;
        String mediaType = requestParams.mediaType;
        String body = requestParams.body;
        OkHttpClient httpClient = ApiRequests.httpClient;
        RequestBody payload = null;
        // A body is attached only when it is non-empty. OkHttp's method() throws
        // IllegalArgumentException when a body is given for GET or HEAD, or when POST, PUT or
        // PATCH has none, so the page's method and body must agree.
        if (StringUtils2.isNotEmpty(body)) {
//            解析mediaType 和正文
            MediaType type = MediaType.parse(mediaType);
            payload = RequestBody.create(type, body);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method(method, payload);
        requestBuilder.url(url);
        if ((headers != null && !headers.isEmpty())) {
            // header() replaces any earlier value under the same name, so each key becomes exactly
            // one header.
            for (String key : headers.keySet()) {
                requestBuilder.header(key, headers.get(key));
            }
        }

        Request request = requestBuilder.build();
        Call call2 = httpClient.newCall(request);
        ResponseCallback responseCallback = new ResponseCallback(responseListener);
        // enqueue runs the call on OkHttp's dispatcher threads; ResponseCallback adapts the OkHttp
        // result to the listener.
        call2.enqueue(responseCallback);
    }

}
