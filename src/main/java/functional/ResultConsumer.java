package functional;

/**
 * Takes one value; accept may throw any checked Exception to its caller.
 */
public interface ResultConsumer<T> {
    void accept(T value) throws Exception;
}
