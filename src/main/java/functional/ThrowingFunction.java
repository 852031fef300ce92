/*
 * Single-method function type whose apply may throw any checked Exception.
 */
package functional;

public interface ThrowingFunction<T, R> {
    R apply(T value) throws Exception;
}
