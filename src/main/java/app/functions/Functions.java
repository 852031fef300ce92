/*
 * Shared no-op and helper callbacks for RxJava-style code: a do-nothing Action and Consumer, an
 * error consumer that forwards to the plugin error hook, a supplier of presized array lists, and a
 * callable or function that yields one fixed value. The helper classes keep only final fields, so
 * one instance can serve many calls.
 */
package app.functions;
import rx.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Utility class.
 */
public final class Functions {
    /**
     * Action that does nothing.
     */
    public static final Action EMPTY_ACTION = new Action() {
        @Override
        public void run() {

        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    };

    /**
     * Consumer that ignores its value and does nothing.
     */
    public static final Consumer<Object> EMPTY_CONSUMER = new Consumer<Object>() {
        @Override
        public void accept(Object v) {

        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }

    };

    /**
     * Consumer that hands the Throwable on to the error handler.
     */
    public static final Consumer<Throwable> ERROR_CONSUMER = new Consumer<Throwable>() {
        // Passes the error on to RxJavaPlugins.onError rather than rethrowing it from here.
        @Override
        public void accept(final Throwable e) throws Exception {
            RxJavaPlugins.onError(e);
        }
    };

    /**
     * Each call builds a new, empty ArrayList with the given initial capacity, so callers never
     * share a list; a negative capacity makes the ArrayList constructor throw.
     */
    public static final class ArrayListSupplier<T> implements Callable<List<T>> {
        public final int capacity;

        public ArrayListSupplier(int capacity) {
            this.capacity = capacity;
        }

        @Override
        public List<T> call() throws Exception {
            return new ArrayList<T>(capacity);
        }
    }

    /**
     * Ignores the input of apply and returns the same stored reference from both apply and call,
     * so a mutable value is shared by every caller.
     */
    public static final class ConstantCallable<T, U> implements Callable<U>, Function<T, U> {
        public final U value;

        public ConstantCallable(U value) {
            this.value = value;
        }

        @Override
        public U apply(T t) throws Exception {
            return value;
        }

        @Override
        public U call() throws Exception {
            return value;
        }
    }

}
