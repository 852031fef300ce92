package app.diagnostics2

import app.error.ErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun <T> LaunchSafeJob(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> T?,
    hooker: HookHolder<T>
) {
    delay(1)
    val result = try {
        scope.block()
    } catch (e: Exception) {
        app.error.ErrorMessage()
        hooker.hook?.onError(e)
        return
    }
    // This runs only when the block completed without an exception.
    hooker.hook?.onSuccess(result)

}
