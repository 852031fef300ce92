package scheduling

import kotlin.coroutines.CoroutineContext
import app.coroutine2.d1_2

internal class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : d1_2() {
    /**
     * A var, so the scheduler can be replaced; both dispatch methods read it on every call.
     */
    var scheduler = TaskScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    /**
     * Forces fair = true, while k uses dispatch's default fairness.
     */
    override fun a0(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, fair = true)
    }

    override fun k(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }
}
