package app.diagnostics2

import app.error.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches [block] in [context]. An exception thrown by the block is logged and reported instead
 * of reaching the scope, so it never crashes the process; cancellation still propagates.
 */
fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logError(e, true) { "safeLaunch" }
    }
}

/** The same as [safeLaunch]. */
fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = safeLaunch(context, block)

/** [safeLaunch] on the IO dispatcher. */
fun CoroutineScope.launchInIO(block: suspend CoroutineScope.() -> Unit): Job = safeLaunch(Dispatchers.IO, block)
