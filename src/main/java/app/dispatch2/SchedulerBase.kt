/*
 * An abstract main dispatcher that also implements Delay; invokeOnTimeout just calls the
 * interface's default, so subclasses need not define it.
 */
package app.dispatch2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class SchedulerBase : MainCoroutineDispatcher(), Delay {
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle =
        super.invokeOnTimeout(timeMillis, block, context)
}
