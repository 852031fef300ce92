package app.task;

/**
 * Something that can be started, and started again: CallbackDispatcher, used as a Runnable,
 * restarts the one it holds on each run.
 */
public interface TaskRunner {
    void start();
}
