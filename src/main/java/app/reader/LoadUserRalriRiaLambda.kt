/*
 * Fetches the RalriRia response as JSON with the given params, suspending until the callback
 * resumes the coroutine. The response is stored on the view model as lastState, and then, on the
 * main dispatcher, the loading flag is set by whether the response holds a ralriRia entry.
 */
package app.reader

import app.fiction.model.BaseEpisode
import app.fiction.model.RalriRiaResponse
import app.util2.ApiRequests
import app.util2.ConfigResponseCallback
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Suspend body of loadUserRalriRia
internal class LoadUserRalriRiaLambda(
    private val viewModel: BaseReadViewModel<BaseEpisode>,
    private val params: Map<String, String>
) {
    suspend fun invoke(scope: CoroutineScope) {
        val ralriRia = suspendCoroutine<RalriRiaResponse> { cont ->
            ApiRequests.getJson(
                "/api/comments/getRalriRia",
                params,
                ConfigResponseCallback(cont, RalriRiaResponse::class.java),
                RalriRiaResponse::class.java
            )
        }
        // Stored before the main-thread update is launched, because that update reads lastState
        // rather than the local value.
        viewModel.lastState = ralriRia
        scope.launch(Dispatchers.Main) {
            LoadUserRalriRiaUpdate(viewModel).invoke()
        }
    }

    class LoadUserRalriRiaUpdate(
        private val viewModel: BaseReadViewModel<BaseEpisode>
    ) {
        suspend fun invoke() {
            val comment = viewModel.lastState?.data?.ralriRia
            // Null data or a missing ralriRia entry sets the flag to false.
            viewModel.setLoadingFlag(comment != null)
        }
    }
}
