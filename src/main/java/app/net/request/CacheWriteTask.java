package app.net.request;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import ads.cache.SdkBridge;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

/**
 * Writes a successful response through the request interceptor's store, under the same url and
 * params that lookupCache shares it back by. The memory copy is kept by ResponseCache itself, so
 * the interceptor is not asked for one. With no interceptor nothing is written.
 */
public final class CacheWriteTask implements kotlin.jvm.functions.Function0 {
    public final RequestBuilder.ResponseCache cache;
    public final String url;
    public final Map<String, String> params;
    public final BaseResponse response;

    public CacheWriteTask(RequestBuilder.ResponseCache cache, String url, Map<String, String> params, BaseResponse response) {
        this.cache = cache;
        this.url = url;
        this.params = params;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        SdkBridge bridge = ApiRequests.requestInterceptor;
        if (bridge != null && response != null) {
            bridge.report(url, params, JSON.toJSONString(response), false);
        }
        return null;
    }
}
