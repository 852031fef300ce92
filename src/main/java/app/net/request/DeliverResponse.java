/*
 * Captures everything needed for one Options.deliverResult call (response, status code, headers
 * and target RequestBuilder) as a Kotlin function that can be invoked later. Offline delivery and
 * remote failures both pass it to the cache state.
 */
package app.net.request;

import app.callbacks3.BaseResponse;

import java.util.Map;

public final class DeliverResponse implements kotlin.jvm.functions.Function0 {
    public final RequestBuilder.Options options;
    public final BaseResponse cachedResponse;
    public final int serverStatus;
    public final Map headers;
    public final RequestBuilder callback;

    @Override
    public final Object invoke() {
        options.deliverResult(this.cachedResponse, this.serverStatus, this.headers, this.callback);
        return null;
    }

    public DeliverResponse(RequestBuilder.Options req, BaseResponse res, int serverStatus,
                           Map headers, RequestBuilder callback) {
        this.options = req;
        this.cachedResponse = res;
        this.serverStatus = serverStatus;
        this.headers = headers;
        this.callback = callback;
    }
}
