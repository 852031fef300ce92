/*
 * Single observer that forwards success or error to one of two callbacks and can cancel its
 * upstream through dispose. A second upstream passed to onSubscribe is disposed by setOnce.
 */
package rx.observers;
import rx.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCallbackObserver<T> extends AtomicReference<Disposable>
        implements SingleObserver<T>, Disposable {

    private static final long serialVersionUID = -7012088219455310787L;

    public final Consumer<? super T> onSuccess;

    public final Consumer<? super Throwable> onError;

    public SingleCallbackObserver(Consumer<? super T> onSuccess,
            Consumer<? super Throwable> onError) {

        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable s) {
        DisposableHelper.setOnce(this, s);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    /**
     * Neither terminal callback checks or sets the DISPOSED marker, so isDisposed() turns true
     * only through dispose().
     */
    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A failing error callback is reported together with the original error as one
            // CompositeException.
            RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(e, ex));
        }
    }

    @Override
    public void onSuccess(T t) {
        try {
            onSuccess.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A failure in onSuccess goes to RxJavaPlugins.onError and is never routed to onError.
            RxJavaPlugins.onError(ex);
        }
    }
}
