/*
 * A ThreadPoolExecutor that registers itself with ThreadPoolMonitor on construction, builds
 * threads through NamedThreadFactory and wraps each executed Runnable in PriorityTask. Its
 * overrides of setKeepAliveTime and allowCoreThreadTimeOut adjust each other to avoid the JDK's
 * rejection of core timeout with a zero keep-alive. Enabling timeout while keep-alive is zero
 * first sets 10 ms, and setting zero keep-alive while timeout is on first disables timeout.
 * applyKeepAlive runs from init only when autoAllowCoreThreadTimeout is true.
 */
package app.executor

import app.evdavex.OptimizeLevel
import app.evdavex.ThreadOptimizer
import app.evdavex.ThreadPoolMonitor
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class MonitoredThreadPool(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory?,
    rejectedExecutionHandler: RejectedExecutionHandler,
    name: String?,
    autoAllowCoreThreadTimeout: Boolean
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    workQueue,
    NamedThreadFactory(threadFactory, name),
    rejectedExecutionHandler
) {

    /**
     * Kept mutable and read by RejectedTaskLogger to name the pool in its reports.
     */
    var threadName: String? = name

    init {
        if (autoAllowCoreThreadTimeout) {
            applyKeepAlive(keepAliveTime, unit, name)
        }
        // Runs on every construction and reports the arguments as passed, not any keep-alive that
        // applyKeepAlive changed.
        ThreadPoolMonitor.recordNewPool(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            unit,
            name ?: ""
        )
    }

    /**
     * Both secondary constructors fill in AbortPolicy, so pools built through them throw
     * RejectedExecutionException when a task is rejected.
     */
    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        name: String?,
        autoAllowCoreThreadTimeout: Boolean
    ) : this(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        null,
        AbortPolicy(),
        name,
        autoAllowCoreThreadTimeout
    )

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadFactory: ThreadFactory?,
        name: String?,
        autoAllowCoreThreadTimeout: Boolean
    ) : this(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory,
        AbortPolicy(),
        name,
        autoAllowCoreThreadTimeout
    )

    /**
     * Applies ThreadOptimizer's adjusted keep-alive when a unit is given. Then, if
     * ALLOW_POOL_TIMEOUT applies to this name, it enables core timeout only when the keep-alive is
     * positive.
     */
    fun applyKeepAlive(keepAliveTime: Long, unit: TimeUnit?, name: String?) {
        unit?.let { setKeepAliveTime(ThreadOptimizer.adjustKeepAlive(keepAliveTime, name), it) }
        if (ThreadOptimizer.shouldOptimize(OptimizeLevel.ALLOW_POOL_TIMEOUT, name)) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0L)
        }
    }

    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
    }

    override fun setKeepAliveTime(time: Long, unit: TimeUnit?) {
        if (!allowsCoreThreadTimeOut() || time > 0L) {
            super.setKeepAliveTime(time, unit)
        } else {
            allowCoreThreadTimeOut(false)
            super.setKeepAliveTime(time, unit)
        }
        // log message, built but not emitted
        val message = { threadName + " setKeepAliveTime " + time + unit?.name }
    }

    override fun allowCoreThreadTimeOut(value: Boolean) {
        if (getKeepAliveTime(TimeUnit.NANOSECONDS) <= 0L) {
            setKeepAliveTime(10L, TimeUnit.MILLISECONDS)
        }
        super.allowCoreThreadTimeOut(value)
        // log message, built but not emitted
        val message = { threadName + " allowCoreThreadTimeOut " + value }
    }

    /**
     * A null command is ignored instead of raising NullPointerException.
     */
    override fun execute(command: Runnable?) {
        command?.let {
            super.execute(PriorityTask(it))
        }
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T?> {
        return task?.let {
            super.submit(PriorityTask(it), result)
        } ?: super.submit(task, result)
    }

    /**
     * AbstractExecutorService.submit wraps the task in a FutureTask and calls this execute, which
     * wraps it again, so the worker runs PriorityTask(FutureTask(PriorityTask(task))). A null task
     * goes to super and fails there.
     */
    override fun submit(task: Runnable?): Future<*> {
        return task?.let {
            super.submit(PriorityTask(it))
        } ?: super.submit(task)
    }

    /**
     * Callables are not wrapped here, but they still reach execute inside a FutureTask, so they
     * run as a PriorityTask too.
     */
    override fun <T : Any?> submit(task: Callable<T>): Future<T?> {
        return super.submit(task)
    }

    override fun beforeExecute(thread: Thread?, runnable: Runnable?) {
        val priorityTask = runnable as? PriorityTask
        if (priorityTask != null && thread != null) {
            thread.name
        }
        super.beforeExecute(thread, runnable)
    }

    class PriorityTask(
        var task: Runnable,
        val priority: Int = 5
    ) : Runnable, Comparable<PriorityTask> {
        override fun run() {
            task.run()
        }

        /**
         * The reversed comparison puts higher priority first, so priority 8 sorts before 5. Every
         * task built in this class keeps the default of 5.
         */
        override fun compareTo(other: PriorityTask): Int {
            return other.priority.compareTo(priority)
        }
    }
}
