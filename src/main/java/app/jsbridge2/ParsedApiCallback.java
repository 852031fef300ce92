/*
 * Completes ApiJsBridge.request by sending the raw HTTP response to the page. Status comes from
 * the HTTP code. The body text becomes a JSON object or array when it parses as one and otherwise
 * stays a plain string, and the ApiResponse with status code and headers is serialized back for
 * the page.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.jsresults.ApiResponse;
import app.util2.ApiRequests;
import app.webview2.WebViewJsUtil;

import java.util.Map;

public final class ParsedApiCallback implements ApiRequests.ResponseListener {
    public final ApiJsBridge bridge;
    public final String callbackId;
    public final String callbackName;

    public ParsedApiCallback(ApiJsBridge apiJsBridge, String callbackId, String callbackName) {
        this.bridge = apiJsBridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    @Override
    public final void onResponse(Object obj, int statusCode, Map headers) {
        BaseJsBridge baseJsBridge = this.bridge;
        String callbackId = this.callbackId;
        String callbackName = this.callbackName;
        String respText = (String) obj;
        ApiResponse parsedApiResult = new ApiResponse();
        // Only exactly 200 counts as success, so a 201 or 204 response reports "-1" while
        // statusCode still carries the real code.
        parsedApiResult.status = statusCode == 200 ? "1" : "-1";
        // The raw text is set first, so it stays the response when neither check matches or
        // parsing throws.
        parsedApiResult.resp = respText;
        // 响应正文是JSON时按对象或数组解析，否则保留原文
        try {
            // For example, {"a":1} becomes a JSONObject, [1,2] becomes a JSONArray, and the text
            // ok stays the string "ok".
            if (JSON.isValidObject(respText)) {
                parsedApiResult.resp = JSON.parseObject(respText, JSONObject.class);
            } else if (JSON.isValidArray(respText)) {
                parsedApiResult.resp = JSON.parseArray(respText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        parsedApiResult.statusCode = statusCode;
        parsedApiResult.headers = headers;
        WebViewJsUtil.runCallbackWeak(baseJsBridge.webViewRef, callbackId, callbackName, JSON.toJSONString(parsedApiResult));
    }
}
