/*
 * Holds the state of a score list as StateFlows. loadMyEvaluation sets uiState to loading, then
 * fetches score data on the IO dispatcher through a callback-based JSON request. It emits the
 * response into ralriRia and marks the state loaded. Non-success responses still count as loaded
 * but are reported. Thrown exceptions other than cancellation switch uiState to error and are
 * reported.
 */
package comment.score

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fiction.model.FictionDetailResponse
import app.fiction.model.RalriRiaResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import app.util2.StringUtils2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ralriria.RalriRiaReporter
import kotlin.coroutines.suspendCoroutine

/**
 * 评分列表的ViewModel
 */
class RalriRiaListViewModel : ViewModel() {
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    @JvmField val evaluation: MutableStateFlow<FictionDetailResponse?> = MutableStateFlow(null)
    val ralriRia: MutableStateFlow<RalriRiaResponse?> = MutableStateFlow(null)
    private val tag = "RalriRiaListViewModel"
    @JvmField val uiState = MutableStateFlow<LoadState>(LoadState.IdleState)

    private val contentPath = "/api/content/detail"
    private val ralriRiaPath = "/api/comments/getRalriRia"

    var language: String? = null

    fun loadMyEvaluation(id: Int) {
        // _language is sent only when language is non-empty; otherwise only content_id goes out.
        val param = mutableMapOf("content_id" to id.toString())
        if (StringUtils2.isNotEmpty(language)) {
            param["_language"] = language!!
        }

        // Set before launching, so observers see loading before the request starts.
        uiState.value = LoadState.LoadingState
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = suspendCoroutine<RalriRiaResponse> { cont ->
                    ApiRequests.getJson(ralriRiaPath, param, ResponseCallback2(cont), RalriRiaResponse::class.java)
                }
                ralriRia.emit(resp)
                uiState.emit(LoadState.LoadedState)
                if (!ApiRequests.isSuccessResponse(resp)) {
                    RalriRiaReporter.reportFetchScoreFailed(id, resp.errorCode, resp.message)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiState.emit(LoadState.ErrorState)
                RalriRiaReporter.reportFetchScoreFailed(id, null, e.message)
            }
        }

    }

    /**
     * IdleState lasts until loadMyEvaluation is first called. Each call then moves through
     * LoadingState to either LoadedState or ErrorState.
     */
    sealed class LoadState {
        object IdleState : LoadState()
        object ErrorState : LoadState()
        object LoadingState : LoadState()
        object LoadedState : LoadState()
    }
}
