package app.executor

import app.evdavex.OptimizeLevel
import app.evdavex.ThreadOptimizer
import app.evdavex.ThreadPoolMonitor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * The scheduled counterpart of MonitoredThreadPool: names threads through NamedThreadFactory,
 * lets idle core threads time out when asked and the optimizer allows it, and registers the pool
 * with ThreadPoolMonitor when built.
 */
class HookedScheduledExecutor(
    corePoolSize: Int,
    threadFactory: ThreadFactory?,
    name: String?,
    autoAllowCoreThreadTimeout: Boolean,
) : ScheduledThreadPoolExecutor(corePoolSize, NamedThreadFactory(threadFactory, name)) {

    init {
        if (autoAllowCoreThreadTimeout && ThreadOptimizer.shouldOptimize(OptimizeLevel.ALLOW_POOL_TIMEOUT, name)) {
            val keepAlive = ThreadOptimizer.adjustKeepAlive(getKeepAliveTime(TimeUnit.MILLISECONDS), name)
            // Core threads may time out only with a positive keep-alive.
            if (keepAlive > 0L) {
                setKeepAliveTime(keepAlive, TimeUnit.MILLISECONDS)
                allowCoreThreadTimeOut(true)
            }
        }
        ThreadPoolMonitor.recordNewPool(
            corePoolSize,
            maximumPoolSize,
            getKeepAliveTime(TimeUnit.MILLISECONDS),
            TimeUnit.MILLISECONDS,
            name ?: ""
        )
    }
}
