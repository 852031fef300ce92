/*
 * Lazily created process-wide TaskExecutor whose overrides all forward to its DefaultTaskExecutor,
 * plus a static Executor that posts every runnable to the main thread through that singleton.
 */
package executor;

import androidx.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    public static volatile TaskExecutor instance;

    public androidx.arch.core.executor.TaskExecutor delegate;

    {
        // Each instance forwards all work to its own DefaultTaskExecutor, created at construction.
        delegate = new DefaultTaskExecutor();
    }

    /**
     * Loading this field does not create the singleton; the first execute call does.
     */
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            getInstance().delegate.postToMainThread(runnable);
        }
    };

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the lock keeps creation to one.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }


    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

}
