/*
 * Base for queue subscriptions that also carry an AtomicInteger as state. offer always throws, so
 * values can never be fed in through it.
 */
package rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAtomicSubscriber<T> extends AtomicInteger implements io.reactivex.internal.fuseable.QueueSubscription<T> {
    private static final long serialVersionUID = -1001730202384742097L;

    /** disable offer */
    @Override
    public final boolean offer(T i) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
