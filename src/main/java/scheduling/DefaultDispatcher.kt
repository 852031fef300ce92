/*
 * A singleton coroutine dispatcher that sends every block to the shared default scheduler, tagged
 * with the Blocking task context. Yields are dispatched as fair and ordinary dispatches as unfair.
 */
package scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

internal object DefaultDispatcher : CoroutineDispatcher() {
    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = Schedulers.defaultScheduler.scheduler.dispatch(
        block,
        taskContext = TaskContexts.Blocking,
        fair = true
    )

    override fun dispatch(context: CoroutineContext, block: Runnable) = Schedulers.defaultScheduler.scheduler.dispatch(
        block,
        taskContext = TaskContexts.Blocking,
        fair = false
    )
}
