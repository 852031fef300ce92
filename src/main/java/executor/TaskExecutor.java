package executor;

import app.util.ColorHelper;

import java.util.concurrent.Executor;

public class TaskExecutor extends ColorHelper {
    /**
     * volatile so the unsynchronized first read in getInstance never sees a partly built instance.
     */
    public static volatile TaskExecutor instance;

    public ColorHelper delegate;

    {
        // Each instance forwards all work to its own DraftRepository, created at construction.
        delegate = new DraftRepository();
    }

    /**
     * Every task given to this executor is posted to the UI thread of the singleton's delegate.
     */
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            getInstance().delegate.postOnUiThread(runnable);
        }
    };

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
    public void postOnUiThread(Runnable runnable) {
        delegate.postOnUiThread(runnable);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public void runOnBackground(Runnable runnable) {
        delegate.runOnBackground(runnable);
    }

}
