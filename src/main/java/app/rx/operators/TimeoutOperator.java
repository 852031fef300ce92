/*
 * Limits a Flowable so that a value is let through and later values are dropped until a scheduled
 * timer reopens a gate. subscribeActual wraps the downstream in a SerializedSubscriber, takes a
 * new Worker from the scheduler and subscribes a TimeoutSubscriber to the source. That subscriber
 * asks upstream for everything and keeps the downstream's own request count in its AtomicLong.
 * Delivering a value closes the gate and schedules run() after the timeout, and run() reopens it.
 * The volatile gate is shared between the upstream signal thread and the worker thread.
 */
package app.rx.operators;

import app.fiction.reader.AppUtils;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.subscribers.SerializedSubscriber;

import rx.RxJavaPlugins;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Passes a value on and then drops further values until the timeout has elapsed.
 */
public final class TimeoutOperator<T> extends AbstractFlowable<T, T> {

    /**
     * Length of the closed window, read in the units of unit; it is passed unchanged to
     * worker.schedule.
     */
    public final long timeout;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public TimeoutOperator(Publisher<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A fresh worker is created for each subscriber, so separate subscriptions never share
        // timers.
        source.subscribe(new TimeoutSubscriber<T>(new SerializedSubscriber<T>(s), timeout, unit, scheduler.createWorker()));
    }

    /**
     * The inherited long value is the number of items the downstream has requested but not yet
     * received.
     */
    public static final class TimeoutSubscriber<T> extends AtomicLong implements Subscriber<T>, Subscription, Runnable {
        private static final long serialVersionUID = -9102637559663639004L;
        public final Subscriber<? super T> actual;

        public final long timeout;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final SequentialDisposable timer;
        /**
         * Set once in onSubscribe, where SubscriptionHelper.validate rejects a second
         * subscription.
         */
        public Subscription upstream;

        /**
         * Terminal flag read and written only from the upstream signal methods; once set, later
         * onNext and onComplete calls are ignored.
         */
        public boolean done;

        // set while values are dropped; the scheduled timer clears it again
        public volatile boolean gate;

        public TimeoutSubscriber(Subscriber<? super T> actual, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.actual = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.timer = new SequentialDisposable();
        }

        @Override
        public void request(long n) {
            // SubscriptionHelper.validate rejects n <= 0, so only positive amounts reach the
            // counter.
            if (SubscriptionHelper.validate(n)) {
                AppUtils.addSaturated(this, n);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // While the gate is closed the value is dropped and the request count is left alone;
            // upstream was asked for Long.MAX_VALUE, so nothing has to be requested again. Example
            // with a timeout of 300 ms: values at 0, 100 and 350 ms give 0 delivered, 100 dropped,
            // the timer reopening at 300, and 350 delivered.
            if (!gate) {
                gate = true;
                // The gate is already closed at this point, so a value that arrives while this
                // delivery runs is dropped.
                long r = get();
                if (r != 0L) {
                    actual.onNext(t);
                    AppUtils.produced(this, 1L);
                } else {
                    // With no outstanding request the stream ends with
                    // MissingBackpressureException. done is set first so later upstream signals
                    // are ignored, and cancel stops the timer, the worker and upstream.
                    done = true;
                    cancel();
                    actual.onError(new MissingBackpressureException("Could not deliver value due to lack of requests"));
                    return;
                }

                // DisposableHelper.replace swaps in the new task without disposing the old one, so
                // the previous timer is disposed here to keep only one pending reset.
                Disposable d = timer.get();
                if (d != null) {
                    d.dispose();
                }

                DisposableHelper.replace(timer, worker.schedule(this, timeout, unit));
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // The downstream receives this object as its Subscription, so its requests land in
                // request() and the counter instead of going upstream.
                actual.onSubscribe(this);
                // Upstream is asked for everything only after the downstream has its Subscription,
                // which lets the downstream request before any value arrives.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void cancel() {
            // cancel does not set done; it stops the pending reset, releases the worker and
            // cancels upstream.
            DisposableHelper.dispose(timer);
            worker.dispose();

            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // The timer and worker are released before the downstream is told, so no reset runs
            // after completion.
            DisposableHelper.dispose(timer);
            worker.dispose();

            actual.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal signal cannot go downstream, which already had one, so it is
                // reported through RxJavaPlugins.onError.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            DisposableHelper.dispose(timer);
            worker.dispose();

            actual.onError(t);
        }

        @Override
        public void run() {
            // Runs on the worker's thread; because gate is volatile, the next onNext on the
            // upstream thread sees it open.
            gate = false;
        }
    }
}
