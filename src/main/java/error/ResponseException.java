package error;

/**
 * A page request that came back without usable data; the message says why, e.g. "no any data".
 */
public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
