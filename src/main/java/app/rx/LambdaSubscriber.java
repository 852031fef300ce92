/*
 * Reactive Streams subscriber that forwards each signal to a callback and keeps the upstream
 * subscription in its own atomic reference. The subscription is stored once, and the onSubscribe
 * callback receives this object, through which it requests items or cancels. The stored reference
 * also serves as the state. Once it holds the CANCELLED marker, set by cancel, dispose, completion
 * or error, no further item or terminal callback runs, and later errors go to the global handler.
 */
package app.rx;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Action;
import functional.ResultConsumer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import rx.RxJavaPlugins;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link org.reactivestreams.Subscriber} implementation that accepts lambdas for its callbacks,
 * including a subscription callback that should issue the initial request amount or further requests
 * as well.
 *
 * @param <T> the value type
 */
public final class LambdaSubscriber<T> extends AtomicReference<Subscription>
        implements Subscriber<T>, Subscription, Disposable {
	private static final long serialVersionUID = -7251123623727029452L;

	/** The onNext callback. */
    public final ResultConsumer<? super T> onNext;
    /** The onError callback. */
    public final ResultConsumer<? super Throwable> onError;
    /** The onComplete callback. */
    public final Action onComplete;
    /** The onSubscribe callback. */
    public final ResultConsumer<? super Subscription> onSubscribe;

    public LambdaSubscriber(ResultConsumer<? super T> onNext, ResultConsumer<? super Throwable> onError,
                            Action onComplete, ResultConsumer<? super Subscription> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                // A failing item callback cancels upstream and is reported through onError, so the
                // subscriber ends as if the source had failed. Fatal errors are rethrown instead.
                onNext.accept(t);
            } catch (Throwable ex) {
            	Exceptions.throwIfFatal(ex);
                get().cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
		// setOnce accepts only the first subscription. A later one does not reach the callback.
		if (SubscriptionHelper.setOnce(this, s)) {
			try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
            	Exceptions.throwIfFatal(ex);
                s.cancel();
                // The error goes through this class's own onError, which marks the subscriber
                // cancelled before calling the error callback.
                onError(ex);
            }
        }
    }

	@Override
    public void cancel() {
		SubscriptionHelper.cancel(this);
	}
	
    @Override
    public boolean isDisposed() {
        // cancel and dispose both set the same marker, so the two are equivalent for this check.
        return get() == SubscriptionHelper.CANCELLED;
    }
    
    @Override
    public void dispose() {
    	SubscriptionHelper.cancel(this);
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // The state is marked cancelled before the callback runs, so a second terminal signal
            // is ignored.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onComplete.run();
            } catch (Throwable ex) {
            	Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onError.accept(t);
            } catch (Throwable ex) {
            	Exceptions.throwIfFatal(ex);
                // When the error callback itself throws, both errors are combined and reported
                // together.
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // Errors that arrive after termination or cancellation cannot reach the callback and
            // go to the global hook.
            RxJavaPlugins.onError(t);
        }
    }
}
