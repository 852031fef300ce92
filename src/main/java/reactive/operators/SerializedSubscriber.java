package reactive.operators;
import rx.RxJavaPlugins;

import com.google.ads.interactivemedia.v3.internal.i10_2;

import i70.b_2;
import i70.c_2;

/**
 * Serializes the signals sent to downstream so that only one thread calls it at a time. Signals
 * that arrive while another thread is emitting are queued and replayed by that thread.
 */
public final class SerializedSubscriber<T> implements b_2<T>, c_2 {

    public final b_2<? super T> downstream;

    public c_2 subscription;

    public boolean emitting;

    public i10_2 queue;

    public volatile boolean done;

    public SerializedSubscriber(b_2<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void c(c_2 s) {
        // Only a subscription accepted by this check is stored and handed to downstream as this
        // wrapper.
        if (m8.c_2.f(this.subscription, s)) {
            this.subscription = s;

            downstream.c(this);
        }
    }

    @Override
    public void b(T t) {
        // Lock-free fast path; done is checked again under the lock because it can flip between
        // the two checks.
        if (done) {
            return;
        }

        // A null value cancels upstream and ends the stream with an error instead of reaching
        // downstream.
        if (t == null) {
            subscription.cancel();

            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            // Another thread owns emission, so the item is queued for it to replay. The queue is
            // created only when first needed.
            if (emitting) {
                i10_2 q = queue;
                if (q == null) {
                    q = new i10_2(4, 1);
                    queue = q;
                }
                q.b(t);
                return;
            }

            emitting = true;
        }

        // Called outside the lock so a slow downstream does not block producers.
        downstream.b(t);

        // Keeps draining until the queue is empty. emitting is cleared under the same lock that
        // producers check, so no queued item is left without a thread to deliver it.
        for (;;) {
            i10_2 q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.a(downstream);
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
            skipFinal = 0;
            if (done) {
                skipFinal = 1;
            } else {
                // Marks done at once so later onNext and onComplete calls are dropped.
                if (emitting) {
                    done = true;
                    i10_2 q = queue;
                    if (q == null) {
                        q = new i10_2(4, 1);
                        queue = q;
                    }
                    // the error takes the first slot of the queue
                    ((Object[]) q.c)[0] = new n8.c_2.b_2(t);
                    return;
                }

                done = true;
                emitting = true;
            }
        }
        // done was set between the unlocked check and the lock, so this error is treated like a
        // late one.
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
            // While another thread emits, completion is queued as a marker behind the pending
            // items.
            if (emitting) {
                i10_2 q = queue;
                if (q == null) {
                    q = new i10_2(4, 1);
                    queue = q;
                }
                q.b(n8.c_2.COMPLETE);
                return;
            }

            // Setting emitting keeps any racing signal from reaching downstream after completion.
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void a(long n) {
        // Requires c to have stored the subscription first; otherwise this throws
        // NullPointerException.
        subscription.a(n);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
