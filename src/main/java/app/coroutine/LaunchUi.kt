package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs request through launchUI under uiState (no view flags when null) and hands its result,
 * null included, to onSuccess. A failing request skips onSuccess and goes to onError.
 */
fun <T> BaseViewModel.launchUi(
    uiState: UiState? = null,
    request: suspend CoroutineScope.() -> T,
    onSuccess: (suspend CoroutineScope.(T) -> Unit)? = null,
    onError: (suspend CoroutineScope.(Throwable) -> Unit)? = null
): Job = launchUI(uiState ?: UiState(), {
    val result = request()
    onSuccess?.invoke(this, result)
}, onError)
