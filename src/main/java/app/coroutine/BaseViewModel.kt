/*
 * Keeps screen state for a ViewModel: loading, dialog visibility, error text and refresh flags as
 * LiveData, plus four event streams built on first use. The launchUI overload that takes a UiState
 * sets those flags before the coroutine starts. It then runs the block in viewModelScope, sends
 * failures to onError or onCancel, and in finally clears loading and sends a dismiss event.
 * launchWithUiState does the same setup but leaves the run to launchCoroutine. Every setter writes
 * through setValue, so callers must be on the main thread.
 */
package app.coroutine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @property loading 加载状态
 * @property dialogVisible 弹窗的可见状态
 * @property errorMessage 错误信息
 * @property refresh 刷新请求
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * The mutable fields are public, so any caller can write them; each read-only property is the
     * same object typed as LiveData.
     */
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableDialogVisible = MutableLiveData<Boolean>()
    val dialogVisible: LiveData<Boolean> = mutableDialogVisible

    val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    val mutableRefresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> = mutableRefresh

    /**
     * 事件通道集合
     * 包含消息事件、刷新事件、导航事件和关闭弹窗事件
     */
    inner class EventChannels {
        /**
         * With lazy, each stream is only created the first time it is read.
         */
        val messageEvents by lazy { SingleLiveEvent<String>() }
        val refreshEvents by lazy { SingleLiveEvent<Any?>() }
        val navigationEvents by lazy { SingleLiveEvent<Any?>() }
        val dismissEvents by lazy { SingleLiveEvent<Any?>() }
    }

    // 懒加载 EventChannels
    private val channels by lazy { EventChannels() }

    val eventChannels: EventChannels
        get() = channels

    /**
     * 协程启动入口，绑定 UI 状态管理与生命周期。
     */
    fun launchUI(
        uiState: UiState = UiState(),
        block: suspend CoroutineScope.() -> Unit,
        onError: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        onCancel: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        onFinally: (suspend CoroutineScope.() -> Unit)? = null
    ): Job {
        if (uiState.isShowLoadingProgressBar) {
            eventChannels.refreshEvents.setValue(null)
        }
        if (uiState.isShowLoadingView) {
            setLoading(true)
        }
        if (uiState.isShowErrorView) {
            // Hides any dialog left from an earlier failure before the new run begins.
            setDialogVisible(false)
        }
        // Uses the one-argument overload, so the work is cancelled when viewModelScope is cleared.
        return launchUI {
            try {
                block()
            } catch (e: Throwable) {
                // A cancellation goes only to onCancel and never shows the error dialog. Any other
                // throwable goes to onError, then shows the dialog if isShowErrorView is set.
                if (e !is CancellationException) {
                    onError?.invoke(this, e)
                    if (uiState.isShowErrorView) {
                        setDialogVisible(true)
                    }
                } else {
                    onCancel?.invoke(this, e)
                }
            } finally {
                // This finally block runs after success, error or cancellation, so loading is
                // always cleared before onFinally.
                if (uiState.isShowLoadingView) {
                    setLoading(false)
                }
                if (uiState.isShowLoadingProgressBar) {
                    eventChannels.dismissEvents.setValue(null)
                }
                onFinally?.invoke(this)
            }
        }
    }

    /**
     * Runs [block] on IO and hands its result to [success] on Main, with the loading and error
     * views driven by [uiState] as in [launchUI]; see launchCoroutine.
     */
    fun <T> launchWithUiState(
        uiState: UiState,
        block: suspend CoroutineScope.() -> T,
        success: (suspend CoroutineScope.(T) -> Unit)? = null,
        error: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        complete: (suspend CoroutineScope.() -> Unit)? = null,
    ): Job {
        // Set before the coroutine starts, on the calling (main) thread, as launchUI does.
        if (uiState.isShowLoadingProgressBar) {
            eventChannels.refreshEvents.setValue(null)
        }
        if (uiState.isShowLoadingView) {
            setLoading(true)
        }
        if (uiState.isShowErrorView) {
            setDialogVisible(false)
        }
        // launchCoroutine expects a handler over Any?, so success is wrapped to cast the result
        // back to T; the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val onSuccess: (suspend CoroutineScope.(Any?) -> Unit)? =
            success?.let { handler -> { result -> handler(result as T) } }
        return launchUI {
            launchCoroutine(block, onSuccess, uiState, this@BaseViewModel, error, complete)
        }
    }

    /**
     * 基于 viewModelScope 启动协程（无 UI 状态管理）
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        // viewModelScope runs on the main dispatcher, so the setters in launchUI's catch and
        // finally blocks are on the main thread.
        return viewModelScope.launch {
            block()
        }
    }

    //region 状态修改方法
    fun postError(errorMessage: String) {
        mutableErrorMessage.value = errorMessage
    }

    fun setDialogVisible(visible: Boolean){
        mutableDialogVisible.value = visible
    }
    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    fun requestRefresh() {
        // The flag is never reset to false here, so repeated requests just write true again.
        mutableRefresh.value = true
    }
    //endregion
}
