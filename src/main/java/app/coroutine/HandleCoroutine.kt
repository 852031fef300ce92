/*
 * Runs block and passes its result to success. Anything thrown by either goes to error, and
 * complete runs in every case.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope

class HandleCoroutine(
    private val success: suspend CoroutineScope.(Any?) -> Unit,
    private val block: suspend CoroutineScope.() -> Any?,
    private val error: suspend CoroutineScope.(Throwable) -> Unit,
    private val complete: suspend CoroutineScope.() -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            success.invoke(scope, block.invoke(scope))
        } catch (exception: Throwable) {
            // If error itself throws, complete still runs and that exception then propagates.
            error.invoke(scope, exception)
        } finally {
            complete.invoke(scope)
        }
    }
}
