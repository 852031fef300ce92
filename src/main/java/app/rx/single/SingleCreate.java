/*
 * Builds a Maybe from a callback that pushes its result through an emitter. Each subscriber gets a
 * new emitter and receives it through onSubscribe before the source runs, so it can dispose early.
 * The emitter lets only the first terminal signal through: a later error goes to the global
 * handler, and a later success is dropped.
 */
package app.rx.single;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Maybe;
import rx.RxJavaPlugins;
import io.reactivex.MaybeObserver;
import streams.SingleEmitter;
import streams.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class SingleCreate<T> extends Maybe<T> {
    public final SingleOnSubscribe<T> source;

    public SingleCreate(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        // Downstream must get onSubscribe before the source emits, as the observer contract
        // requires.
        observer.onSubscribe(parent);

        try {
            source.subscribe(parent);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A source that throws is treated as if it had emitted that error.
            parent.emitError(ex);
        }
    }

    public static final class Emitter<T>
            extends AtomicReference<Disposable>
            implements SingleEmitter<T>, Disposable {
        private static final long serialVersionUID = -2467358622224974244L;

        public final MaybeObserver<? super T> actual;

        public Emitter(MaybeObserver<? super T> actual) {
            this.actual = actual;
        }

        @Override
        public void emitError(Throwable t) {
            Disposable state = get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (state != disposableHelper) {
                // getAndSet makes the swap atomic, so when two threads race, only one sees a
                // non-disposed value and signals downstream.
                state = getAndSet(disposableHelper);
                if (state != disposableHelper) {
                    try {
                        actual.onError(t);
                    } finally {
                        if (state != null) {
                            // Whatever disposable the reference held is released after the signal,
                            // even if the observer throws.
                            state.dispose();
                        }
                    }

                    return;
                }
            }
            // Reached when the emitter is already disposed or terminated, for example emitSuccess
            // followed by emitError. The error goes to the global handler instead of being lost.
            RxJavaPlugins.onError(t);
        }

        @Override
        public void emitSuccess(T value) {
            Disposable state = get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (state != disposableHelper) {
                state = getAndSet(disposableHelper);
                if (state != disposableHelper) {
                    try {
                        actual.onSuccess(value);
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
