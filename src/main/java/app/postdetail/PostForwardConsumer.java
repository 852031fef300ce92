/*
 * Adapts a Kotlin one-argument function to ResultConsumer: each accepted value is passed to the
 * callback and the callback's return value is discarded.
 */
package app.postdetail;

import functional.ResultConsumer;

import kotlin.jvm.functions.Function1;

public final class PostForwardConsumer implements ResultConsumer {
    public final Function1 callback;

    public PostForwardConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        final Function1 callback = this.callback;
        callback.invoke(obj);
    }
}
