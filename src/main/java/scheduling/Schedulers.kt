package scheduling

import java.util.concurrent.TimeUnit

/**
 * The shared default scheduler: at least two non-blocking workers (one per processor), blocking
 * workers without a practical limit, idle workers ending after a minute.
 */
internal object Schedulers {
    private val CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
    private const val MAX_POOL_SIZE = (1 shl 21) - 2
    private val IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(60)

    val defaultScheduler = SchedulerDispatcher(
        CORE_POOL_SIZE, MAX_POOL_SIZE, IDLE_WORKER_KEEP_ALIVE_NS, "DefaultDispatcher"
    )
}
