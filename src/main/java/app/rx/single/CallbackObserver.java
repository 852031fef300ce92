/*
 * Adapts three callbacks into a Maybe observer that is also its own disposable. The subscription
 * is stored in the inherited reference. Each terminal signal first marks the observer disposed and
 * then runs its callback, so isDisposed turns true once the source has finished. A callback that
 * throws is not rethrown: fatal errors escape, and others go to the global RxJava error handler.
 */
package app.rx.single;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Action;
import functional.ResultConsumer;
import rx.RxJavaPlugins;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

public final class CallbackObserver<T> extends AtomicReference<Disposable>
        implements MaybeObserver<T>, Disposable {

    private static final long serialVersionUID = -6076952298809384986L;
    public final ResultConsumer<? super T> onSuccess;
    public final ResultConsumer<? super Throwable> onError;
    public final Action onComplete;

    public CallbackObserver(ResultConsumer<? super T> onSuccess,
                            ResultConsumer<? super Throwable> onError, Action onComplete) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps the first subscription; in RxJava a second one is disposed and reported as
        // a protocol violation.
        DisposableHelper.setOnce(this, d);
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
        // Marked disposed before the callback runs, so code called from the callback already sees
        // the observer as finished.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onComplete.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(throwable);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Both errors are kept, the source error first, so neither is lost.
            RxJavaPlugins.onError(new CompositeException(throwable, e));
        }
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }
}
