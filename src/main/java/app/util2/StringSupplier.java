/*
 * Wraps a fixed string as a Kotlin Function0 that returns the same string on every invoke.
 */
package app.util2;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {

    public final String value;

    public StringSupplier(String values, int i) {
        value = values;
    }

    @Override
    public final Object invoke() {
        return value;
    }
}
