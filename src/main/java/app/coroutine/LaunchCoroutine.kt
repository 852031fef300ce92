/*
 * Runs the caller's block on the IO dispatcher through HandleCoroutine and sends its result, error
 * and completion back to the Main dispatcher. There, UiState flags decide which BaseViewModel
 * fields are updated before the caller's optional callbacks run.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun launchCoroutine(
    block: suspend CoroutineScope.() -> Any?,
    success: (suspend CoroutineScope.(Any?) -> Unit)?,
    uiState: UiState,
    viewModel: BaseViewModel,
    error: (suspend CoroutineScope.(Throwable) -> Unit)?,
    complete: (suspend CoroutineScope.() -> Unit)?
) {
    // coroutineScope suspends launchCoroutine until all work started in this scope has finished,
    // and HandleCoroutine is invoked with that scope.
    coroutineScope {
        // The lambdas are passed by position as success, block, error and complete, so reordering
        // them would attach each handler to the wrong stage.
        HandleCoroutine(
            {
                withContext(Dispatchers.Main) {
                    success?.invoke(this, it)
                }
            },
            {
                /**
                 * 在IO线程中执行代码块
                 */
                withContext(Dispatchers.IO) {
                    block()
                }
            },
            {
                /**
                 * 代码块抛出异常时回调，此处对错误信息处理
                 */
                withContext(Dispatchers.Main) {
                    if (uiState.isShowErrorToast) {
                        // The view-model fields are set before the caller's error callback runs,
                        // so that callback sees the updated values.
                        viewModel.mutableErrorMessage.value = it.message
                    }
                    if (uiState.isShowErrorView) {
                        viewModel.mutableDialogVisible.value = true
                    }
                    error?.invoke(this, it)
                }
            },
            {
                /**
                 * 代码块执行结束后回调
                 */
                withContext(Dispatchers.Main) {
                    if (uiState.isShowLoadingProgressBar) {
                        // Dismissal is signalled by assigning null to this field.
                        viewModel.eventChannels.dismissEvents.value = null
                    }
                    if (uiState.isShowLoadingView) {
                        viewModel.mutableLoading.value = false
                    }
                    complete?.invoke(this)
                }
            }
        ).invoke(this)
    }
}
