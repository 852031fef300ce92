/*
 * A shared, stateless subscription that also acts as an always-empty queue. Requests are only
 * checked, and cancel and clear do nothing. Poll gives null and isEmpty gives true, while offering
 * any value throws.
 */
package reactive.subscriptions;

import app.collection.IndexedListFilter;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * A singleton-instance empty Subscription.
 */
public enum EmptySubscription implements IndexedListFilter<Object> {
    INSTANCE;

    @Override
    public void request(long n) {
        // Only checks that n is positive; with nothing to emit, no demand is stored.
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
        // deliberately no op
    }

    @Override
    public boolean offer(Object e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        // deliberately no op
        return null;
    }

    @Override
    public boolean isEmpty() {
        // deliberately no op
        return true;
    }

    @Override
    public void clear() {
        // deliberately no op
    }

    @Override
    public int requestFusion(int requestedMode) {
        // Keeps only the 2 bit of the requested mode: a request of 3 returns 2, and a request of 1
        // returns 0.
        return requestedMode & 2;
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }
}
