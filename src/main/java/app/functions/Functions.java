package app.functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import functional.a_2;
import functional.b_2;
import functional.c_2;

/**
 * Utility class.
 */
public final class Functions {
    /**
     * Action that does nothing.
     */
    public static final a_2 EMPTY_ACTION = new a_2() {
        @Override
        public void run() {

        }

        // A fixed name, so the shared instance can be recognized when printed.
        @Override
        public String toString() {
            return "EmptyAction";
        }
    };

    /**
     * Consumer that ignores its value and does nothing.
     */
    public static final b_2<Object> EMPTY_CONSUMER = new b_2<Object>() {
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
    public static final b_2<Throwable> ERROR_CONSUMER = new b_2<Throwable>() {
        // Passes the error on to RxJavaPlugins.onError rather than rethrowing it from here.
        @Override
        public void accept(final Throwable e) throws Exception {
            RxJavaPlugins.onError(e);
        }
    };

    /**
     * Each call returns a new ArrayList sized to capacity, so callers never share a list.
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
     * call() and apply() both return the same stored value and ignore apply's input, so one object
     * serves as both supplier and function.
     */
    public static final class ConstantCallable<T, U> implements Callable<U>, c_2<T, U> {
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
