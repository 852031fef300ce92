/*
 * Subscribes to the upstream Maybe on the calling thread but moves each terminal signal onto a
 * scheduler. Each signal stores its value or error in the observer and then schedules the observer
 * itself; run reads what was stored and delivers it downstream. The scheduled task replaces the
 * upstream subscription in the inherited reference, so dispose cancels whichever one is current.
 */
package app.rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class SingleSubscribeOn<T> extends SingleUpstream<T, T> {

    public final Scheduler scheduler;

    public SingleSubscribeOn(Maybe upstream, Scheduler scheduler) {
        super(upstream);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        upstream.subscribe(new SubscribeOnObserver<>(observer, scheduler));
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;
        public final MaybeObserver<? super T> actual;

        public final Scheduler scheduler;

        /**
         * These fields carry the signal from the upstream thread to the scheduler thread; a Maybe
         * sends at most one terminal signal per subscription.
         */
        public T value;
        public Throwable error;

        public SubscribeOnObserver(MaybeObserver<? super T> actual, Scheduler scheduler) {
            this.actual = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream is told only when this is the first subscription.
            if (DisposableHelper.setOnce(this, d)) {
                actual.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(final Throwable throwable) {
            error = throwable;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSuccess(final T value) {
            this.value = value;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // Checked in order: error first, then value. A run with neither stored means
            // completion.
            final Throwable ex = error;
            if (ex != null) {
                // Cleared before delivering, so the observer does not keep the error or value
                // after handing it on.
                error = null;
                actual.onError(ex);
            } else {
                final T v = value;
                if (v != null) {
                    value = null;
                    actual.onSuccess(v);
                } else {
                    actual.onComplete();
                }
            }
        }
    }
}
