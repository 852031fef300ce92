/*
 * Builds a log message on demand: invoke puts a fixed prefix before the stored error, which must
 * be an IOException or the cast throws.
 */
package app.ui.text;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class CoreFileErrorMessage implements Function0 {
    public final Object error;

    public CoreFileErrorMessage(Object obj, int i) {
        this.error = obj;
    }

    @Override
    public final Object invoke() {
        return "[getCoresFromFile] error! " + ((IOException) error);
    }
}
