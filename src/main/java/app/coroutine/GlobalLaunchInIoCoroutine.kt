/*
 * Runs a suspend block with optional success, error and completion callbacks. Each nullable
 * callback is wrapped so that a missing one does nothing. HandleCoroutine then runs them inside a
 * new coroutineScope, so invoke suspends until that scope's children finish. The callbacks receive
 * the new scope, not the scope argument.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class GlobalLaunchInIoCoroutine(
    private val block: suspend CoroutineScope.() -> Any?,
    private val success: (suspend CoroutineScope.(Any?) -> Unit)?,
    private val error: (suspend CoroutineScope.(Throwable) -> Unit)?,
    private val complete: (suspend CoroutineScope.() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val onSuccess = SuccessContinuation(success)
        val onError = ErrorContinuation(error)
        val onComplete = CompleteContinuation(complete)
        // If a child launched in this scope fails, coroutineScope cancels the others and rethrows
        // the failure.
        coroutineScope { HandleCoroutine(onSuccess, block, onError, onComplete).invoke(this) }
    }

    private class SuccessContinuation(
        private val success: (suspend CoroutineScope.(Any?) -> Unit)?,
    ) : suspend (CoroutineScope, Any?) -> Unit {
        override suspend fun invoke(scope: CoroutineScope, result: Any?) {
            success?.invoke(scope, result)
        }
    }

    private class ErrorContinuation(
        private val error: (suspend CoroutineScope.(Throwable) -> Unit)?,
    ) : suspend (CoroutineScope, Throwable) -> Unit {
        override suspend fun invoke(scope: CoroutineScope, exception: Throwable) {
            error?.invoke(scope, exception)
        }
    }

    private class CompleteContinuation(
        private val complete: (suspend CoroutineScope.() -> Unit)?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            complete?.invoke(scope)
        }
    }
}
