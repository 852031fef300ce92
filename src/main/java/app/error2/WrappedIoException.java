/*
 * Unchecked exception that carries an IOException as its cause.
 */
package app.error2;

import java.io.IOException;

public class WrappedIoException extends RuntimeException {
    public WrappedIoException(IOException cause) {
        super(cause);
    }
}
