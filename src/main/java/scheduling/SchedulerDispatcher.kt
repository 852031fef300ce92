/*
 * A coroutine dispatcher that owns its own TaskScheduler, built from the pool sizes, keep-alive
 * time and name given at construction, and forwards each block to it.
 */
package scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

internal class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : CoroutineDispatcher() {
    /**
     * Because this is a var, the scheduler can be replaced after construction; each dispatch goes
     * to whichever instance the field holds at call time.
     */
    var scheduler = TaskScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    /**
     * Forces fair = true, while dispatch uses the scheduler's default fairness.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, fair = true)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }
}
