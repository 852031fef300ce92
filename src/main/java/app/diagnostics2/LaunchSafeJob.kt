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
        null
    }
    // This also runs after a failure, so onSuccess then gets null right after onError.
    hooker.hook?.onSuccess(result)

}
