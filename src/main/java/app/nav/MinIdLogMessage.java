/*
 * Lazily builds the log line "min_id: " followed by the stored id, only when invoked.
 */
package app.nav;

public final class MinIdLogMessage implements kotlin.jvm.functions.Function0 {
    public final  String minId;

    @Override
    public final Object invoke() {
        return "min_id: " + minId;
    }

    public MinIdLogMessage(String str, int i) {
        this.minId = str;
    }
}
