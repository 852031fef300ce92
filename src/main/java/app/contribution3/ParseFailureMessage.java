/*
 * Builds, only when invoked, the text "data_parse_failed: " followed by the throwable's string
 * form.
 */
package app.contribution3;

public final class ParseFailureMessage implements kotlin.jvm.functions.Function0 {
    public final Throwable cause;

    public ParseFailureMessage(Throwable cause, int flags) {
        this.cause = cause;
    }

    @Override
    public final Object invoke() {
        return "data_parse_failed: " + this.cause;
    }
}
