package scheduling

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs dispatched blocks on worker threads named after the scheduler. Non-blocking tasks share at
 * most corePoolSize threads and wait in order when all are busy; blocking tasks get an idle
 * worker or a new one, up to maxPoolSize, and beyond that wait in the non-blocking queue. Workers
 * idle for idleWorkerKeepAliveNs end.
 */
internal class TaskScheduler(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) {
    private val workerCount = AtomicInteger()

    private val threadFactory = ThreadFactory { runnable ->
        Thread(runnable, "$schedulerName-worker-${workerCount.incrementAndGet()}").apply {
            isDaemon = true
        }
    }

    private val cpuExecutor = ThreadPoolExecutor(
        corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
        LinkedBlockingQueue(), threadFactory
    ).apply { allowCoreThreadTimeOut(true) }

    private val blockingExecutor = ThreadPoolExecutor(
        0, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
        SynchronousQueue(), threadFactory
    ) { task, _ -> cpuExecutor.execute(task) }

    /**
     * Queues [block] under [taskContext]; after it has run, the context's afterTask is called.
     * Both queues are first in, first out, so a fair task waits behind those queued before it
     * like any other.
     */
    fun dispatch(block: Runnable, taskContext: TaskContext = TaskContexts.NonBlocking, fair: Boolean = false) {
        val task = BlockingTask(block, System.nanoTime(), taskContext)
        if (taskContext.taskMode() == 1) {
            blockingExecutor.execute(task)
        } else {
            cpuExecutor.execute(task)
        }
    }
}
