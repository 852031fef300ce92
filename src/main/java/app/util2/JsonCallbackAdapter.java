/*
 * Adapts a JsonResponseListener to the generic ResponseListener: each result is cast to JSONObject
 * and passed on with its status and headers, and a null listener means responses are ignored.
 */
package app.util2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JsonCallbackAdapter implements ApiRequests.ResponseListener {
    public final ApiRequests.JsonResponseListener listener;

    public JsonCallbackAdapter(ApiRequests.JsonResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object t, int statusCode, Map map) {
        JSONObject json = (JSONObject) t;
        ApiRequests.JsonResponseListener listener = this.listener;
        if (listener != null) {
            listener.onJsonResponse(json, statusCode, map);
        }
    }
}
