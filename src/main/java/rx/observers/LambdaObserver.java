package rx.observers;

import a9.a0_2;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<x7.b_2>
        implements v7.o<T>, x7.b_2 {

    private static final long serialVersionUID = -7251123623727029452L;
    public final z7.b_2<? super T> onNext;

    public final z7.b_2<? super Throwable> onError;

    public final z7.a_2 onComplete;

    public final z7.b_2<? super x7.b_2> onSubscribe;

    public LambdaObserver(z7.b_2<? super T> onNext,
            z7.b_2<? super Throwable> onError,
            z7.a_2 onComplete,
            z7.b_2<? super x7.b_2> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void a(x7.b_2 s) {
        // onSubscribe runs only when a8.b_2.f returns true for this upstream.
        if(a8.b_2.f(this, s)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                a0_2.i(ex);
                // A throwing onSubscribe ends the stream through onError, which also marks this
                // observer DISPOSED.
                onError(ex);
            }
        }
    }

    @Override
    public void b(T t) {
        // Items that arrive after disposal or a terminal event are dropped.
        if (!d()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                a0_2.i(e);
                // A throwing onNext ends the stream; later items are then dropped by the d()
                // check.
                onError(e);
            }
        }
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
        if (!d()) {
            // Marking DISPOSED before running the callback means a re-entrant onComplete or
            // onError is ignored.
            lazySet(a8.b_2.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                a0_2.i(e);
                p8.a_2.b(e);
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        if (!d()) {
            lazySet(a8.b_2.DISPOSED);

            try {
                onError.accept(e);
            } catch (Throwable ex) {
                a0_2.i(ex);
                // Both the stream error and the callback's failure are kept together.
                p8.a_2.b(new y7.a_2(e, ex));
            }
        }
    }
}
