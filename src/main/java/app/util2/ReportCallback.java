/*
 * Wraps a ResponseListener so that the wrapped listener is answered on the main thread. Each
 * successful response with data is also handed to ApiRequests.requestInterceptor for reporting.
 */
package app.util2;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import download5.CallbackDispatcher;
import ads.cache.SdkBridge;
import handler.MainThread;

public final class ReportCallback implements ApiRequests.ResponseListener {
    public final ApiRequests.ResponseListener delegate;
    public final boolean flag;
    public final String name;
    public final Map params;

    public ReportCallback(ApiRequests.ResponseListener responseListener, String name, Map params, boolean flag) {
        this.delegate = responseListener;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }

    @Override
    public final void onResponse(Object data, int code, Map headers) {
        ApiRequests.ResponseListener responseListener = this.delegate;
        String name = this.name;
        Map params = this.params;
        boolean flag = this.flag;
        if (responseListener != null) {
            // Posted rather than called, so the delegate runs later on the main thread while the
            // report below runs on the calling thread.
            MainThread.mainHandler.post(new CallbackDispatcher(responseListener, data, code, headers, 1));
        }
        // Only code 200 with non-null data is reported. The data is serialized to JSON, and
        // anything the interceptor throws is swallowed.
        if (data != null && code == 200) {
            SdkBridge sdkBridge = ApiRequests.requestInterceptor;
            if (sdkBridge != null) {
                try {
                    sdkBridge.report(name, params, JSON.toJSONString(data), flag);
                } catch (Throwable unused) {
                }
            }
        }
    }
}
