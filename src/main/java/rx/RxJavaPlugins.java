package rx;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;

public final class RxJavaPlugins {

    public static volatile Consumer<Throwable> errorHandler;

    public static Scheduler a(Callable<Scheduler> handler) {
        try {
            // A null scheduler becomes a NullPointerException. Any throwable is passed to
            // ExceptionHelper.wrapOrThrow, and what that returns is thrown.
            Scheduler s = handler.call();
            Objects.requireNonNull(s, "Scheduler Callable result can't be null");
            return s;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }


    public static void onError(Throwable error) {
        // The volatile field is read once, so a concurrent change cannot swap handlers partway
        // through.
        Consumer<Throwable> f = errorHandler;

        // Handlers never receive null.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }

        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                // Report the error that happened in the error handler
                final Thread currentThread = Thread.currentThread();
                // If the handler throws, its exception is reported first, then the original error
                // below.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        // Report the original exception if the handler wasn't set or failed.
        final Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

}
