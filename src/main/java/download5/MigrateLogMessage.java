/*
 * Builds the debug text for a storage migration from its direction flag and callback, and builds
 * it only when invoke is called.
 */
package download5;

import kotlin.jvm.functions.Function0;

public final class MigrateLogMessage implements Function0<Object> {
    public final boolean toInternal;
    public final DownloadManager2.MigrateCallback callback;

    @Override
    public final Object invoke() {
        return " migrate :" + this.toInternal + ", " + this.callback;
    }

    public MigrateLogMessage(boolean toInternal, DownloadManager2.MigrateCallback callback) {
        this.toInternal = toInternal;
        this.callback = callback;
    }
}
