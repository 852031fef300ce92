/*
 * Creates daemon threads named from a prefix, either the bare prefix or the prefix plus a number
 * taken from a counter the caller supplies.
 */
package app.coroutine2;

import app.executor.NamedThread;
import app.text.StringHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    public final String prefix;
    /**
     * The counter is passed in rather than created here, so factories given the same counter draw
     * from one sequence.
     */
    public final AtomicInteger counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        String name;
        // mode 1 uses the prefix as the name, any other mode appends "-" and a running number
        switch (mode) {
            case 1:
                name = prefix;
                break;
            default:
                StringBuilder sb = StringHelper.builderOf(prefix, '-');
                // incrementAndGet returns the new value, so with a counter at 0 and the prefix io
                // the threads are named io-1, io-2 and so on.
                sb.append(counter.incrementAndGet());
                name = sb.toString();
                break;
        }
        Thread thread = new NamedThread(runnable, name, "Hook-THREAD-kotlinx/coroutines/ThreadPoolDispatcherKt__ThreadPoolDispatcherKt");
        // Daemon threads do not keep the JVM running once all other threads have ended.
        thread.setDaemon(true);
        return thread;
    }


    public NamedThreadFactory(int mode, String prefix, AtomicInteger counter) {
        this.mode = mode;
        this.prefix = prefix;
        this.counter = counter;
    }
}
