/*
 * Logs an exit message under the "ActivityUtil" tag, then ends the whole process with status 0.
 */
package app.util2;

import app.nav.LogMessageSupplier;

public final class ExitAppTask implements Runnable {
    public static final ExitAppTask EXIT_TASK = new ExitAppTask();

    @Override
    public final void run() {
        app.diagnostics2.DebugLog.d("ActivityUtil", LogMessageSupplier.SYSTEM_EXIT);
        System.exit(0);
    }
}
