package rx.observers;

import a9.a0_2;
import v7.s_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The object itself holds the upstream reference; it counts as disposed once that equals DISPOSED.
 */
public final class SingleCallbackObserver<T> extends AtomicReference<x7.b_2>
        implements s_2<T>, x7.b_2 {

    private static final long serialVersionUID = -7012088219455310787L;

    public final z7.b_2<? super T> onSuccess;

    public final z7.b_2<? super Throwable> onError;

    public SingleCallbackObserver(z7.b_2<? super T> onSuccess,
            z7.b_2<? super Throwable> onError) {

        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void a(x7.b_2 s) {
        a8.b_2.f(this, s);
    }

    @Override
    public boolean d() {
        return get() == a8.b_2.DISPOSED;
    }

    @Override
    public void dispose() {
        a8.b_2.a(this);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            a0_2.i(ex);
            // Both the original error and the callback's failure are kept together, so neither is
            // lost.
            p8.a_2.b(new y7.a_2(e, ex));
        }
    }

    @Override
    public void onSuccess(T t) {
        try {
            onSuccess.accept(t);
        } catch (Throwable ex) {
            a0_2.i(ex);
            // A failure in onSuccess goes to p8.a_2.b and is never routed to onError.
            p8.a_2.b(ex);
        }
    }
}
