/*
 * Observer that forwards each signal to a supplied callback. The inherited reference holds the
 * upstream Disposable, and the DISPOSED marker in it doubles as the terminal flag. Terminal events
 * set the marker before running their callback, and every event checks it first, so nothing is
 * delivered after completion, error or dispose. Callback failures become onError or are handed to
 * RxJavaPlugins.
 */
package rx.observers;
import rx.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable>
        implements io.reactivex.Observer<T>, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    public final Consumer<? super T> onNext;

    public final Consumer<? super Throwable> onError;

    public final Action onComplete;

    public final Consumer<? super Disposable> onSubscribe;

    public LambdaObserver(Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // onSubscribe runs only when DisposableHelper.setOnce returns true for this upstream.
        if(DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Other errors cancel the upstream that was just set
                // and are delivered as an error.
                Exceptions.throwIfFatal(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                // A throwing onNext ends the stream; later items are then dropped by the isDisposed()
                // check.
                onError(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // The observer is marked terminal before the action runs, so any signal arriving
            // during or after it is ignored. lazySet drops the upstream reference without
            // disposing it.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                // The stream is already terminal at this point, so the failure can only go to
                // RxJavaPlugins.
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);

            try {
                onError.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the callback's failure are kept in one
                // CompositeException.
                RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(e, ex));
            }
        }
    }
}
