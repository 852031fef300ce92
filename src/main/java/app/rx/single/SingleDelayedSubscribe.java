package app.rx.single;

import java.util.concurrent.atomic.AtomicReference;

import disposables.DisposableHelper;
import disposables.SequentialDisposable;
import reactive.Single;
import streams.Observer;
import streams.Scheduler;
import cancellation.Disposable;

/**
 * Defers subscribing to upstream to a task on the scheduler. Downstream gets its Disposable
 * immediately.
 */
public final class SingleDelayedSubscribe<T> extends SingleUpstream<T, T> {

    public final Scheduler scheduler;

    public SingleDelayedSubscribe(Single upstream, Scheduler scheduler) {
        super(upstream);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DelayedObserver<T> delayed = new DelayedObserver<>(observer);
        // onSubscribe is delivered on the calling thread before scheduling, so dispose can cancel
        // the task before it runs.
        observer.onSubscribe(delayed);
        // The task subscribes the DelayedObserver rather than the downstream, so the upstream
        // Disposable is stored in it.
        DisposableHelper.replace(delayed.task, scheduler.scheduleDirect(new SubscribeTask<>(delayed, upstream)));
    }

    public static final class DelayedObserver<T>
            extends AtomicReference<Disposable>
            implements Observer<T>, Disposable {

        private static final long serialVersionUID = 8571289934935992137L;

        public final Observer<? super T> actual;
        public final SequentialDisposable task;

        public DelayedObserver(Observer<? super T> actual) {
            this.actual = actual;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            // Cancels both the upstream subscription, if any, and the pending subscribe task.
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public void onComplete() {
            // Signals pass through unchanged, on whatever thread upstream uses.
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
        public final Observer<? super T> actual;
        public final Single source;

        public SubscribeTask(Observer<? super T> actual, Single source) {
            this.actual = actual;
            this.source = source;
        }

        @Override
        public void run() {
            source.subscribe(actual);
        }
    }
}
