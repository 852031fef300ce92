/*
 * Reports a failed token request back to the page. Whatever response arrives, the stored callback
 * gets error code -1 through HagoTokenBridge.sendError.
 */
package app.jsbridge;

import app.jsbridge2.JsCallback;

import app.splitinstall.SplitUtils;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

public final class HagoTokenFailCallback implements ApiRequests.ResponseListener<BaseResponse> {
    public final HagoTokenBridge bridge;
    public final JsCallback callback;

    /**
     * Keeps the bridge and the page callback that onResponse reports to.
     */
    public HagoTokenFailCallback(HagoTokenBridge hagoTokenBridge, JsCallback jsCallback, String str) {
        this.bridge = hagoTokenBridge;
        this.callback = jsCallback;
    }

    @Override
    public final void onResponse(BaseResponse obj, int i2, Map<String, List<String>> map) {
        // The response body, status code and headers are not inspected, so every call sends the
        // same error.
        HagoTokenBridge hagoTokenBridge = this.bridge;
        JsCallback callback = this.callback;
        BaseResponse result = obj;
        SplitUtils.checkParameterNotNull(hagoTokenBridge, "this$0");
        SplitUtils.checkParameterNotNull(callback, "$callback");
        hagoTokenBridge.sendError(callback, -1, "call /api/v2/hago/user/getTokenFromHago failed");
    }
}
