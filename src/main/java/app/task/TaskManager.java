/*
 * Process-wide holder of two thread pools, reached through Holder.INSTANCE because the constructor
 * is private. submit sends BackgroundTask work to the fixed pool unless the task is found in its
 * waiting queue. The one-thread cached pool is created here but not used by submit.
 */
package app.task;

import app.executor.MonitoredThreadPool;
import app.executor.NamedThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    public BlockingQueue<Runnable> cachedWorkQueue = new LinkedBlockingQueue<>();
    public ExecutorService cachedExecutor;
    /**
     * Holds at most 128 waiting tasks. When the pool cannot accept more, the discard-oldest policy
     * drops the oldest waiting task to make room.
     */
    public BlockingQueue<Runnable> fixedWorkQueue = new ArrayBlockingQueue<>(128);
    public ExecutorService fixedExecutor;


    public static class Holder {
        public static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
        this.cachedExecutor = new MonitoredThreadPool(1, 1, 60L, TimeUnit.MILLISECONDS, this.cachedWorkQueue, new TaskThreadFactory(),
                "Hook-TPE-mobi/renvitec/common/task/TaskManager", true);
        // Core size is the processor count and the maximum is twice that, each at least 2. A
        // 4-core device gets 4 and 8; a single-core device gets 2 and 2.
        this.fixedExecutor = new MonitoredThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), Math.max(2, Runtime.getRuntime().availableProcessors() * 2), 60L, TimeUnit.SECONDS,
                this.fixedWorkQueue, new TaskThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy(),
                "Hook-TPE-mobi/renvitec/common/task/TaskManager", true);
    }

    public Future submit(BackgroundTask task) {
        Object future = null;
        // When the check finds the task already waiting, nothing is submitted and null is returned
        // instead of a Future, so callers must handle null.
        if (!this.fixedWorkQueue.contains(task)) {
            future = this.fixedExecutor.submit(task);
        }

        return (Future) future;
    }

    public static class TaskThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public TaskThreadFactory() {
            SecurityManager manager = System.getSecurityManager();
            this.group = manager != null ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory takes the next number. The constructor builds
            // two factories, giving the prefixes TaskManager-1-thread- and TaskManager-2-thread-.
            this.namePrefix = "TaskManager-" + poolNumber.getAndIncrement() + "-thread-";
        }


        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new NamedThread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L,
                    "Hook-THREAD-mobi/renvitec/common/task/TaskManager$TaskThreadFactory");
            // Threads are forced to non-daemon and normal priority 5, whatever NamedThread set.
            if (thread.isDaemon()) thread.setDaemon(false);

            if (thread.getPriority() != 5) thread.setPriority(5);

            return thread;
        }

    }

}
