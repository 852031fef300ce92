/*
 * ThreadFactory that wraps each runnable in a NamedThread, using the stored thread name and a
 * fixed tag string.
 */
package player.util;

import java.util.concurrent.ThreadFactory;

import app.executor.NamedThread;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new NamedThread(runnable, threadName, "Hook-THREAD-com/google/android/exoplayer2/util/Util");
    }
}
