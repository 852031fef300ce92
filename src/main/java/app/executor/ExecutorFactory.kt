/*
 * Builds the app's thread pools, choosing by device and config flags between stock JDK executors,
 * one shared cached pool and MonitoredThreadPool instances tuned by ThreadOptimizer. Cached and
 * fixed requests on 64-bit devices with AppConfig enabled get stock JDK pools. Otherwise they get
 * MonitoredThreadPool instances, whose size and keep-alive ThreadOptimizer may shrink or adjust by
 * name before allowTimeoutIfNeeded runs. Scheduled and single-thread requests always get stock JDK
 * executors, with or without the given factory. RejectedTaskLogger reports rejected tasks with the
 * pool's settings instead of throwing.
 */
package app.executor

import android.os.Bundle
import app.diagnostics2.DeviceInfoHolder
import app.evdavex.FixedPoolLogMessage
import app.evdavex.OptimizeLevel
import app.evdavex.EvdaVexConfigLoader
import app.evdavex.ThreadOptimizer
import app.util2.AppHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import mobi.renvitec.module.base.sensors.AppQualityLogger

object ExecutorFactory {
    /**
     * Turns on core-thread timeout only when the optimizer selects ALLOW_POOL_TIMEOUT for this
     * name and the keep-alive is positive, because the JDK executor refuses core timeout with a
     * zero keep-alive.
     */
    @JvmStatic
    fun allowTimeoutIfNeeded(pool: ThreadPoolExecutor, unit: TimeUnit, name: String?) {
        if (ThreadOptimizer.shouldOptimize(OptimizeLevel.ALLOW_POOL_TIMEOUT, name) &&
            pool.getKeepAliveTime(unit) > 0L
        ) {
            pool.allowCoreThreadTimeOut(true)
        }
    }

    @JvmStatic
    fun newFixedExecutor(
        nThreads: Int,
        name: String?
    ): ExecutorService {
        return newFixedExecutorWith(nThreads, null, name)
    }

    @JvmStatic
    fun newScheduledExecutor(
        threadCount: Int,
        name: String?
    ): ScheduledExecutorService {
        return newScheduledExecutorWith(threadCount, null)
    }

    @JvmStatic
    fun newScheduledExecutorWith(
        threadCount: Int,
        threadFactory: ThreadFactory?
    ): ScheduledExecutorService {
        return if (threadFactory != null) {
            Executors.newScheduledThreadPool(threadCount, threadFactory)
        } else Executors.newScheduledThreadPool(
            threadCount
        )
    }

    @JvmStatic
    fun newSingleScheduledExecutor(name: String?): ScheduledExecutorService {
        return newSingleScheduledExecutorWith(null)
    }

    @JvmStatic
    fun newSingleScheduledExecutorWith(
        threadFactory: ThreadFactory?
    ): ScheduledExecutorService {
        return if (threadFactory != null) {
            Executors.newSingleThreadScheduledExecutor(threadFactory)
        } else Executors.newSingleThreadScheduledExecutor()
    }

    @JvmStatic
    fun newCachedExecutor(name: String?): ExecutorService {
        return newCachedExecutorWith(null, name)
    }

    @JvmStatic
    fun newCachedExecutorWith(factory: ThreadFactory?, name: String?): ExecutorService {
        // On 64-bit devices with AppConfig enabled, a stock JDK cached pool is returned and name
        // plays no part.
        if (DeviceInfoHolder.is64BitDevice && AppHelper.AppConfig.enabled) {
            return if (factory != null) Executors.newCachedThreadPool(factory) else Executors.newCachedThreadPool()
        }
        // Every caller reaching this branch receives the same shared pool and factory is ignored,
        // so these callers share its threads and its shutdown.
        if (EvdaVexConfigLoader.enabled) {
            // log message, built but not emitted
            val message = { "executor name is $name" }
            return CachedExecutors.cachedExecutorLazy.value
        }
        val unit = TimeUnit.SECONDS
        // Zero core threads and a hand-off queue mean each task runs on an idle thread or a new
        // one, and idle threads exit after 15 seconds. This constructor supplies AbortPolicy for
        // rejections.
        val pool = MonitoredThreadPool(
            0,
            Int.MAX_VALUE,
            15L,
            unit,
            SynchronousQueue(),
            factory,
            name ?: "",
            false
        )
        allowTimeoutIfNeeded(pool, unit, name)
        return pool
    }

    @JvmStatic
    fun newSingleExecutor(name: String?): ExecutorService {
        return newSingleExecutorWith(null)
    }

    @JvmStatic
    fun newSingleExecutorWith(factory: ThreadFactory?): ExecutorService {
        return if (factory != null) {
            Executors.newSingleThreadExecutor(factory)
        } else Executors.newSingleThreadExecutor()
    }

    @JvmStatic
    fun newFixedExecutorWith(
        size: Int,
        factory: ThreadFactory?,
        name: String?
    ): ExecutorService {
        if (DeviceInfoHolder.is64BitDevice && AppHelper.AppConfig.enabled) {
            return if (factory != null) {
                Executors.newFixedThreadPool(size, factory)
            } else Executors.newFixedThreadPool(
                size
            )
        }
        val optimizer = ThreadOptimizer
        // Halves the size but keeps at least min(2, size): 10 gives 5, 3 gives 2, and 1 stays 1.
        val coreSize = if (optimizer.shouldOptimize(
                OptimizeLevel.DECREASE_FIXED_POOL,
                name
            )
        ) Math.max(size / 2, Math.min(2, size)) else size
        FixedPoolLogMessage(name, size, coreSize)
        val unit = TimeUnit.MILLISECONDS
        // Core equals maximum and the queue is unbounded, so extra tasks wait in the queue.
        // Keep-alive starts at 0 ms unless the optimizer changes it, and only a positive result
        // lets allowTimeoutIfNeeded enable core timeout.
        val pool = MonitoredThreadPool(
            coreSize,
            coreSize,
            optimizer.adjustKeepAlive(0L, name),
            unit,
            LinkedBlockingQueue(),
            factory,
            ExecutorFactory.RejectedTaskLogger(),
            name ?: "",
            false
        )
        allowTimeoutIfNeeded(pool, unit, name)
        return pool
    }

    @JvmStatic
    fun namedThreadFactory(name: String?): ThreadFactory {
        return NamedThreadFactory(null, name)
    }

    class RejectedTaskLogger : RejectedExecutionHandler {
        override fun rejectedExecution(runnable: Runnable?, executor: ThreadPoolExecutor) {
            // Pools that are not MonitoredThreadPool report a null threadName.
            val monitoredPool = executor as? MonitoredThreadPool
            val executorName = monitoredPool?.threadName
            // Reports the pool's name, sizes and keep-alive in milliseconds, plus whatever
            // ThreadOptimizer adds to the bundle. The task is neither run nor rethrown, so the
            // submitter sees no exception.
            AppQualityLogger.logQuality(
                AppQualityLogger.Fields().apply { bizType = "EvdaVex"; description = "Rejected" }.apply {
                    errorMessage = executor.toString()
                    bundle = Bundle().apply {
                        putString("threadName", executorName)
                        putInt("corePoolSize", executor.corePoolSize)
                        putInt("maximumPoolSize", executor.maximumPoolSize)
                        putLong("keepAliveTime", executor.getKeepAliveTime(TimeUnit.MILLISECONDS))
                        ThreadOptimizer.applyConfigBundle(this)
                    }
                }
            )
        }
    }
}
