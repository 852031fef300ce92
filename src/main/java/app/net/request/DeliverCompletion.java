/*
 * Wraps a call to Options.deliverError with a response and its RequestBuilder as a Kotlin
 * function, so it can be handed to the cache state and run later.
 */
package app.net.request;

import app.callbacks3.BaseResponse;

public final class DeliverCompletion implements kotlin.jvm.functions.Function0 {
    public final RequestBuilder.Options options;
    public final BaseResponse success;
    public final RequestBuilder callback;

    @Override
    public final Object invoke() {
        options.deliverError(success, callback);
        return null;
    }

    public DeliverCompletion(RequestBuilder.Options options, BaseResponse baseResponse, RequestBuilder callback) {
        this.options = options;
        this.success = baseResponse;
        this.callback = callback;
    }
}
