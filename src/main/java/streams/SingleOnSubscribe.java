package streams;

/**
 * The source of a SingleCreate: called once per subscriber with the emitter it pushes its result
 * through. A thrown exception is delivered as the error.
 */
public interface SingleOnSubscribe<T> {
    void subscribe(SingleEmitter<T> emitter) throws Exception;
}
