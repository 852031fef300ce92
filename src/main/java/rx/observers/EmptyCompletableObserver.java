package rx.observers;

import java.util.concurrent.atomic.AtomicReference;

public final class EmptyCompletableObserver extends AtomicReference<x7.b_2>
        implements v7.d_2, x7.b_2 {

    private static final long serialVersionUID = -7545121636549663526L;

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
    public void onComplete() {
        // No callback runs on completion; lazySet only marks it DISPOSED so d() returns true
        // afterwards.
        lazySet(a8.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(a8.b_2.DISPOSED);
        // With no error callback, the error is always passed on to p8.a_2.b after marking
        // disposed.
        p8.a_2.b(e);
    }

}
