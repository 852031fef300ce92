/*
 * Thread factory that wraps each Runnable in a NamedThread built with the name
 * CyneNexBackgroundThread and a second fixed string.
 */
package app.cynenex;

import java.util.concurrent.ThreadFactory;

import app.executor.NamedThread;

public final class SplitCompatThreadFactory implements ThreadFactory {

    public SplitCompatThreadFactory() {

    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(runnable, "CyneNexBackgroundThread",
                "Hook-THREAD-com/google/android/play/core/splitcompat/zzc");
    }
}
