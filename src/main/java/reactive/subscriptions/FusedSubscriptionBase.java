package reactive.subscriptions;

import app.collection.IndexedListFilter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for queue-style subscriptions that do not accept offered values.
 *
 * @param <T> the value type
 */
public abstract class FusedSubscriptionBase<T> extends AtomicInteger implements IndexedListFilter<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
