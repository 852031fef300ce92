/*
 * A shared Kotlin no-argument function that returns one fixed message string.
 */
package app.util2;

public final class TaskEndSupplier implements kotlin.jvm.functions.Function0 {
    public static final TaskEndSupplier INSTANCE = new TaskEndSupplier();

    @Override
    public final Object invoke() {
        return "the task is end";
    }

}
