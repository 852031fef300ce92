/*
 * Exercises three entry points: the shared DefaultDispatcher, a SchedulerDispatcher with one core
 * worker, and a TaskScheduler given blocking tasks. Each test hands work over, then blocks on a
 * CountDownLatch until that work has run, failing after ten seconds instead of hanging.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.coroutines.EmptyCoroutineContext;

/** The app's coroutine scheduler: dispatched blocks run on its named workers, as its rules say. */
public class SchedulingTest {

    private static void await(CountDownLatch latch) throws Exception {
        // latch.await returns false on timeout; throwing here fails the test with a message
        // instead of letting later asserts read unset arrays.
        if (!latch.await(10, TimeUnit.SECONDS)) throw new TimeoutException("task did not run");
    }

    @Test
    public void theDefaultDispatcherRunsABlockOnAWorkerOfItsScheduler() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // One-slot arrays carry the worker's name and daemon flag out of the lambda; counting down
        // after writing them makes both values visible to the test thread once await returns.
        String[] thread = new String[1];
        boolean[] daemon = new boolean[1];

        DefaultDispatcher.INSTANCE.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            thread[0] = Thread.currentThread().getName();
            daemon[0] = Thread.currentThread().isDaemon();
            ran.countDown();
        });

        await(ran);
        assertTrue(thread[0], thread[0].startsWith("DefaultDispatcher-worker-"));
        assertTrue(daemon[0]);
    }

    @Test
    public void nonBlockingTasksBeyondThePoolWaitInOrder() throws Exception {
        SchedulerDispatcher dispatcher = new SchedulerDispatcher(1, 8, TimeUnit.SECONDS.toNanos(5), "cpu");
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        // A CopyOnWriteArrayList, because workers append from their own threads while the test
        // thread reads.
        List<Integer> order = new CopyOnWriteArrayList<>();

        // One core worker: the first task holds it, the next two queue rather than being refused.
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            order.add(1);
            done.countDown();
        });
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { order.add(2); done.countDown(); });
        // dispatchYield goes to the same queue, and the expected order 1, 2, 3 needs it to run
        // after the plain dispatch before it.
        dispatcher.dispatchYield(EmptyCoroutineContext.INSTANCE, () -> { order.add(3); done.countDown(); });
        // The pause gives queued tasks time to run if they were not really waiting; the list stays
        // empty because task 1 adds only after release.
        Thread.sleep(100);
        assertTrue(order.isEmpty());

        release.countDown();
        await(done);
        assertEquals(List.of(1, 2, 3), order);
    }

    @Test
    public void blockingTasksGetTheirOwnWorkersBeyondTheCorePool() throws Exception {
        // One core worker: if blocking tasks were held to it, the second meet would wait behind
        // the first, started would reach zero only after the first timed out, and done would never
        // reach zero.
        TaskScheduler scheduler = new TaskScheduler(1, 4, TimeUnit.SECONDS.toNanos(5), "io");
        // Each task waits for the other: both can finish only if they run at the same time.
        CountDownLatch started = new CountDownLatch(2);
        CountDownLatch done = new CountDownLatch(2);
        Runnable meet = () -> {
            started.countDown();
            try {
                // Only a task that sees both arrivals counts done down, so done reaching zero
                // shows both tasks ran at the same time.
                if (started.await(10, TimeUnit.SECONDS)) done.countDown();
            } catch (InterruptedException ignored) {
            }
        };

        scheduler.dispatch(meet, TaskContexts.Blocking, false);
        scheduler.dispatch(meet, TaskContexts.Blocking, false);

        await(done);
    }
}
