/*
 * Moves the subscription to the upstream Maybe onto a scheduler. Downstream is handed the wrapper
 * observer at once, and then a task that subscribes the upstream with that wrapper is scheduled.
 * Signals pass straight through on whatever thread the upstream uses. Disposing the wrapper
 * cancels both the upstream subscription and the scheduled task, so disposing before the task runs
 * keeps it from subscribing.
 */
package app.rx.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class SingleDelayedSubscribe<T> extends SingleUpstream<T, T> {

    public final Scheduler scheduler;

    public SingleDelayedSubscribe(Maybe upstream, Scheduler scheduler) {
        super(upstream);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        DelayedObserver<T> delayed = new DelayedObserver<>(observer);
        observer.onSubscribe(delayed);
        // The scheduled task's handle is kept in task so that dispose can cancel it.
        DisposableHelper.replace(delayed.task, scheduler.scheduleDirect(new SubscribeTask<>(delayed, upstream)));
    }

    public static final class DelayedObserver<T>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = 8571289934935992137L;

        public final MaybeObserver<? super T> actual;
        /**
         * Holds the scheduled subscribe task apart from the upstream subscription, which is stored
         * in the inherited reference.
         */
        public final SequentialDisposable task;

        public DelayedObserver(MaybeObserver<? super T> actual) {
            this.actual = actual;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stores the upstream subscription; downstream already received this wrapper and is
            // not told again.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public void onComplete() {
            actual.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            actual.onError(throwable);
        }

        @Override
        public void onSuccess(final T value) {
            actual.onSuccess(value);
        }
    }

    public static final class SubscribeTask<T> implements Runnable {
        public final MaybeObserver<? super T> actual;
        public final Maybe source;

        public SubscribeTask(MaybeObserver<? super T> actual, Maybe source) {
            this.actual = actual;
            this.source = source;
        }

        @Override
        public void run() {
            source.subscribe(actual);
        }
    }
}
