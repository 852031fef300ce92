/*
 * Delivers a finished request's ResultWrapper. When the result reports an expired token and the
 * global handler is not skipped, ApiRequests.responseHandler sees it first, then the per-request
 * callback receives the result, code and headers. With runOnMainThread both are posted to the main
 * thread in that order; otherwise they run on the calling thread.
 */
package app.util2;

import app.network.routing.ResultWrapper;


import kotlin.jvm.functions.Function1;

import handler.MainThread;

import java.util.Map;
import java.util.Objects;

public final class ResultDispatcher implements Function1 {
    public final ApiRequests.ResponseListener callback;
    public final Map extras;
    public final boolean skipGlobalHandler;
    public final boolean runOnMainThread;

    public ResultDispatcher(boolean skipGlobalHandler, boolean runOnMainThread, ApiRequests.ResponseListener callback, String path, Map extras) {
        this.skipGlobalHandler = skipGlobalHandler;
        this.runOnMainThread = runOnMainThread;
        this.callback = callback;
        this.extras = extras;
    }

    @Override // app.functional.Function1
    public final Object invoke(Object obj) {
        ResultWrapper resultWrapper = (ResultWrapper) obj;
        Object result = resultWrapper.result;
        boolean useGlobalHandler = !this.skipGlobalHandler;
        boolean tokenExpired = ApiRequests.isTokenExpired(result);
        boolean runOnMainThread = this.runOnMainThread;
        // The handler must be non-null; with skipGlobalHandler true, an expired token goes only to
        // the callback.
        if (tokenExpired && ApiRequests.responseHandler != null && useGlobalHandler) {
            if (runOnMainThread) {
                // The lambda reads responseHandler again when it runs, not when it is posted.
                MainThread.runOnMainThread(() -> ApiRequests.responseHandler.onResult(result));
            } else {
                ApiRequests.responseHandler.onResult(result);
            }
        }
        ApiRequests.ResponseListener responseListener = this.callback;
        if (responseListener != null) {
            if (resultWrapper.result == null) {
                Objects.toString(this.extras);
            }
            if (runOnMainThread) {
                MainThread.runOnMainThread(() -> responseListener.onResponse(result, resultWrapper.code, (Map) resultWrapper.header));
            } else {
                responseListener.onResponse(result, resultWrapper.code, (Map) resultWrapper.header);
            }
        }
        return null;
    }
}
