/*
 * Exposes a FutureCompleter's result as a ListenableFuture. All state and listener handling live
 * in delegate, which the completer's finalize fails with FutureGarbageCollectedException if the
 * completer is collected while this future is pending. The completer is held only weakly, so this
 * future does not keep it alive.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CompleterFuture<T> implements ListenableFuture<T> {
    public final VoidResolvableFuture<T> delegate = new VoidResolvableFuture<T>() {
        @Override
        protected String pendingToString() {
            // A pending future describes itself by the completer's tag, or by a note once the
            // completer is gone.
            FutureCompleter<T> completer = completerRef.get();
            if (completer == null) {
                return "Completer object has been garbage collected, future will fail soon";
            }
            return "tag=[" + completer.tag + "]";
        }
    };
    public final WeakReference<FutureCompleter<T>> completerRef;

    public CompleterFuture(FutureCompleter<T> completer) {
        this.completerRef = new WeakReference<>(completer);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        FutureCompleter<T> completer = this.completerRef.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        // After a successful cancel, the completer's tag and future link are dropped and its void
        // future is resolved, so its later finalize finds no pending future to fail.
        if (cancelled && completer != null) {
            completer.tag = null;
            completer.future = null;
            completer.voidFuture.set(null);
        }

        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
