/*
 * Sends the result of ApiJsBridge.apiPost back to the page. The parsed JSONObject, HTTP status
 * code and headers are wrapped in an ApiResponse, serialized to JSON and delivered through the
 * bridge's weak WebView reference under the page's callback id and name.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.jsresults.ApiResponse;
import app.util2.ApiRequests;
import app.webview2.WebViewJsUtil;

import java.util.Map;

public final class ApiPostCallback implements ApiRequests.ResponseListener {
    public final ApiJsBridge bridge;
    public final String callbackId;
    public final String callbackName;

    public ApiPostCallback(ApiJsBridge apiJsBridge, String callbackId, String callbackName) {
        this.bridge = apiJsBridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    @Override
    public final void onResponse(Object obj, int statusCode, Map headers) {
        BaseJsBridge baseJsBridge = this.bridge;
        String callbackId = this.callbackId;
        String callbackName = this.callbackName;
        JSONObject jsonObject = (JSONObject) obj;
        ApiResponse apiResponse = new ApiResponse();
        // status is "1" when ApiRequests.isSuccess accepts the body and "-1" otherwise, regardless
        // of the HTTP code; for example, a 200 with a rejected body still yields "-1".
        apiResponse.status = ApiRequests.isSuccess(jsonObject) ? "1" : "-1";
        apiResponse.resp = jsonObject;
        apiResponse.statusCode = statusCode;
        apiResponse.headers = headers;
        WebViewJsUtil.runCallbackWeak(baseJsBridge.webViewRef, callbackId, callbackName, JSON.toJSONString(apiResponse));
    }
}
