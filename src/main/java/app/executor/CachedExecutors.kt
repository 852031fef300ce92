/*
 * Lazily builds one pool shared by every user of the lazy value, with no core threads, no
 * practical thread cap, a hand-off queue, five-second idle exit and rejections reported by
 * RejectedTaskLogger.
 */
package app.executor

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

object CachedExecutors {
    val cachedExecutorLazy = lazy {
        MonitoredThreadPool(
            0,
            Int.MAX_VALUE,
            5,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            NamedThreadFactory(null, "ToonMergedCache"),
            ExecutorFactory.RejectedTaskLogger(),
            "ToonMergedCache",
            false
        )
    }
}
