package streams;

/**
 * Hands the one result of a SingleCreate source downstream: a value or an error, at most once.
 */
public interface SingleEmitter<T> {
    void emitSuccess(T value);

    void emitError(Throwable t);
}
