package app.postdetail;

import functional.ResultConsumer;

import m9.l_2;

/**
 * Forwards each value to the callback unchanged, like kind 0 of PostConsumer.
 */
public final class PostForwardConsumer implements ResultConsumer {
    public final l_2 callback;

    public PostForwardConsumer(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        final l_2 callback = this.callback;
        callback.invoke(obj);
    }
}
