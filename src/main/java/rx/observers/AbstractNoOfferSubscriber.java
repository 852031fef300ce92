/*
 * Base for queue subscriptions without extra state. offer always throws
 * UnsupportedOperationException.
 */
package rx.observers;

public abstract class AbstractNoOfferSubscriber<T> implements io.reactivex.internal.fuseable.QueueSubscription<T> {

    /** disable offer */
    @Override
    public final boolean offer(T a) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
