/*
 * Wraps a Reactive Streams subscriber so that onNext, onError and onComplete from several threads
 * reach it one at a time and in order. A thread that finds another thread emitting stores its
 * signal as a NotificationLite in an AppendOnlyLinkedArrayList, and the emitting thread drains
 * that queue after each item it delivers. The done flag is read outside the lock as a fast path
 * and checked again inside it, and it drops any signal that comes after termination. The wrapper
 * also acts as the Subscription handed downstream, passing request and cancel on to the upstream
 * one.
 */
package reactive.operators;
import rx.RxJavaPlugins;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber<T> implements Subscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;

    public Subscription subscription;

    public boolean emitting;

    public AppendOnlyLinkedArrayList<Object> queue;

    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A second onSubscribe is refused by validate, which cancels the incoming subscription, so
        // downstream sees onSubscribe only once.
        if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;

            // Passes itself rather than the upstream subscription, so downstream request and
            // cancel go through this wrapper.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        if (t == null) {
            // A null item cancels upstream and becomes an error sent through onError, so it is
            // serialized like any other signal.
            subscription.cancel();

            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                // Another thread is delivering, so the item is queued for that thread to drain,
                // and this call returns at once.
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    // 4 is the size of each linked chunk; when a chunk fills, the list grows by
                    // adding another.
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        // Delivered outside the lock, so a slow downstream does not block other producers, which
        // queue their signals instead.
        downstream.onNext(t);

        // Keeps draining until the queue is empty or a terminal signal has been delivered; on
        // terminal, emitting stays set and done is marked. Otherwise emitting is cleared under the same lock that
        // producers check, so no queued item is left without a thread to deliver it.
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept replays the queued signals to downstream in order and returns true once it
            // delivers a terminal one.
            if (q.accept(downstream)) {
                done = true;
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        int skipFinal;
        // After termination, errors go to RxJavaPlugins.onError and never to downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        synchronized (this) {
            // Set to 1 when another thread terminated between the unlocked done check and taking
            // the lock.
            skipFinal = 0;
            if (done) {
                skipFinal = 1;
            } else {
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // the error takes the first slot of the queue
                    q.setFirst(NotificationLite.error(t));
                    return;
                }

                // Setting done and emitting together makes later onNext and onComplete calls
                // return early.
                done = true;
                emitting = true;
            }
        }
        if (skipFinal != 0) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // Appended at the end, unlike an error, so items queued before it are still
                // delivered first.
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        // Requires onSubscribe to have stored the subscription first; otherwise this throws
        // NullPointerException.
        subscription.request(n);
    }

    @Override
    public void cancel() {
        // Only cancels upstream and leaves done unset, so signals already in flight can still
        // reach downstream.
        subscription.cancel();
    }
}
