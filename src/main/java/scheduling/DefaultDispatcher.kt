package scheduling

import kotlin.coroutines.CoroutineContext
import app.coroutine2.d0_2

/**
 * Both paths use the shared default scheduler and the Blocking context; only fairness differs.
 */
internal object DefaultDispatcher : d0_2() {
    override fun a0(context: CoroutineContext, block: Runnable) = Schedulers.defaultScheduler.scheduler.dispatch(
        block,
        taskContext = TaskContexts.Blocking,
        fair = true
    )

    override fun k(context: CoroutineContext, block: Runnable) = Schedulers.defaultScheduler.scheduler.dispatch(
        block,
        taskContext = TaskContexts.Blocking,
        fair = false
    )
}
