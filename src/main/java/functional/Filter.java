package functional;

/**
 * Tests one value; accept may throw any checked Exception to its caller.
 */
public interface Filter<T> {
    boolean accept(T value) throws Exception;
}
