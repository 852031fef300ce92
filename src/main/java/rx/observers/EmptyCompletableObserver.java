package rx.observers;
import rx.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class EmptyCompletableObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable {

    private static final long serialVersionUID = -7545121636549663526L;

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

    @Override
    public void onComplete() {
        // No callback runs on completion; lazySet only marks it DISPOSED so isDisposed() returns true
        // afterwards.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        // With no error callback, the error is always passed on to RxJavaPlugins.onError after marking
        // disposed.
        RxJavaPlugins.onError(e);
    }

}
