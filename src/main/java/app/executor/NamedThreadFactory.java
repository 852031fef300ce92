/*
 * Creates threads either itself, as numbered, non-daemon, normal-priority NamedThread instances,
 * or through a wrapped factory whose threads it renames.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegateFactory;
    public final String namePrefix;
    public final AtomicInteger counter = new AtomicInteger(1);
    public final ThreadGroup threadGroup;

    public NamedThreadFactory(ThreadFactory delegateFactory, String namePrefix) {
        this.delegateFactory = delegateFactory;
        this.namePrefix = namePrefix;
        // The group is taken from whichever thread constructs the factory, and each thread the
        // factory makes itself joins that group.
        threadGroup = Thread.currentThread().getThreadGroup();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread t;
        if (delegateFactory == null) {
            // With prefix "io", the first thread is named "TOON#io#ToonFactory#1". The counter
            // starts at 1 and advances only on this path.
            t = new NamedThread(threadGroup, runnable, namePrefix + "#ToonFactory#"
                    + counter.getAndIncrement(), 0L, "TOON");
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
        } else {
            t = delegateFactory.newThread(runnable);
            t = NamedThread.renameThread(t, namePrefix + "#OriginFactory#");
        }
        return t;
    }

}
