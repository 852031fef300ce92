/*
 * Wraps an upstream Maybe to run side callbacks as signals pass. One runs when the subscription
 * arrives, one before a success is forwarded, and one before an error is forwarded. The upstream
 * field doubles as the terminal flag: once it is set to DISPOSED, later success and complete
 * signals are dropped and later errors go to the global handler. A throwing success callback turns
 * the success into an error, which also passes through the error callback.
 */
package app.rx.single;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.functions.Action;
import functional.ResultConsumer;
import io.reactivex.Maybe;
import rx.RxJavaPlugins;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnEvent<T> extends SingleUpstream<T, T> {

    /**
     * Runs with the value before downstream sees it.
     */
    public final ResultConsumer<? super T> onSuccessCallback;
    /**
     * Runs with the error before downstream sees it, including errors raised by the other
     * callbacks.
     */
    public final ResultConsumer<? super Throwable> onErrorCallback;
    /**
     * Given the upstream disposable before downstream gets onSubscribe.
     */
    public final ResultConsumer<? super Disposable> onSubscribe;

    public SingleDoOnEvent(Maybe upstream,
                           ResultConsumer<? super Disposable> onSubscribe, ResultConsumer<? super T> onSuccessCallback,
                           ResultConsumer<? super Throwable> onErrorCallback, Action onComplete,
                           Action onDispose, Action onTerminate) {
        super(upstream);
        this.onSubscribe = onSubscribe;
        this.onSuccessCallback = onSuccessCallback;
        this.onErrorCallback = onErrorCallback;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        upstream.subscribe(new DoOnEventObserver<>(observer, this));
    }

    public static final class DoOnEventObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> actual;

        public final SingleDoOnEvent<T> parent;

        public Disposable upstream;

        public DoOnEventObserver(MaybeObserver<? super T> actual, SingleDoOnEvent<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // validate rejects a second subscription, so the callback runs only once.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                try {
                    // If this callback throws, upstream is disposed and downstream gets onSubscribe
                    // and then onError. This keeps the required signal order.
                    parent.onSubscribe.accept(upstream);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    upstream.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    actual.onSubscribe(EmptyDisposable.INSTANCE);
                    actual.onError(e);
                    return;
                }
                // Saved only after the callback succeeds. Downstream then gets this wrapper, so
                // its dispose reaches the upstream.
                this.upstream = upstream;
                actual.onSubscribe(this);
            }
        }


        public void runAfterTerminate() {
            try {
                Objects.requireNonNull(parent);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
        /**
         * If the error callback throws too, both errors are kept. For example, if the success
         * callback throws X and the error callback then throws Y, downstream gets a
         * CompositeException of X and Y.
         */
        public void handleError(Throwable e) {
            try {
                parent.onErrorCallback.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }
            // Marked terminated before forwarding, so a signal that arrives while downstream
            // handles this one is dropped.
            upstream = DisposableHelper.DISPOSED;
            actual.onError(e);
            runAfterTerminate();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            try {
                Objects.requireNonNull(parent);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            upstream.dispose();
            // Marked disposed so that any signal still coming in is dropped.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                Objects.requireNonNull(parent);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                handleError(e);
                return;
            }

            upstream = DisposableHelper.DISPOSED;

            actual.onComplete();

            runAfterTerminate();
        }

        @Override
        public void onError(Throwable e) {
            // The observer has already finished or been disposed, so the error is not sent
            // downstream.
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            handleError(e);
        }

        @Override
        public void onSuccess(T value) {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                parent.onSuccessCallback.accept(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                handleError(e);
                return;
            }

            // The terminal flag is set before forwarding, so re-entrant signals are ignored.
            upstream = DisposableHelper.DISPOSED;

            actual.onSuccess(value);

            runAfterTerminate();
        }
    }
}
