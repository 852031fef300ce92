package com.iab.omid.library.bytedance2.walking.async;

import app.executor.MonitoredThreadPool;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued tasks one at a time, in the order they were queued. Completion reports come in
 * through a(b_2), which starts the next task.
 */
public class c_2 implements b_2.a_2 {

    // tasks waiting for their turn
    private final ArrayDeque<b_2> c = new ArrayDeque<>();

    // task currently running, or null when idle
    private b_2 d = null;

    private final BlockingQueue<Runnable> a = new LinkedBlockingQueue<>();

    /**
     * A single worker thread, so tasks never overlap on this executor.
     */
    private final ThreadPoolExecutor b = new MonitoredThreadPool(1, 1, 1L, TimeUnit.SECONDS, this.a,
            "Hook-TPE-com/iab/omid/library/bytedance2/walking/async/c",
            true);

    // starts the next pending task, if any
    private void a() {
        b_2 next = c.poll();
        d = next;
        if (next != null) {
            next.a(b);
        }
    }

    @Override
    public void a(b_2 task) {
        // The argument is not read. Any call clears the running task and starts the next one, even
        // with an empty queue.
        d = null;
        a();
    }

    // queues a task and starts it right away when nothing else is running
    public void b(b_2 task) {
        // The task gets this object before it is queued, so it can report back as soon as it runs.
        task.a(this);
        c.add(task);
        // Only starts work when idle; otherwise the task waits until the running one reports back.
        if (d == null) {
            a();
        }
    }
}
