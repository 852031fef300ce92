/*
 * Asks the helper to apply the optimizer to one episode. On a success response it runs the
 * caller's reload action; otherwise the response message is shown as a short toast. The companion
 * launcher runs this on the IO dispatcher.
 */
package contribution.aitool

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RefreshIconStateCoroutine(
    private val helper: AiToolHelper,
    private val episodeId: Int,
    private val reloadAction: () -> Unit,
) {
    suspend fun run() {
        try {
            val result: BaseResponse = helper.applyEpisodeOptimizer(episodeId)
            if (ApiRequests.isSuccessResponse(result)) {
                reloadAction()
            } else {
                ToastCompat.showShort(result.message)
            }
        } catch (e: Exception) {
            // Any exception from the request ends here as a toast of its text, so run does not
            // throw for request failures.
            ToastCompat.showShort(e.localizedMessage)
        }
    }

    companion object {
        /**
         * Runs the refresh in [scope] on the IO dispatcher; a failure is caught so it never reaches
         * the scope.
         */
        @JvmStatic
        fun launchGuarded(scope: CoroutineScope, helper: AiToolHelper, episodeId: Int, reloadAction: () -> Unit): Job =
            scope.launch(Dispatchers.IO) { runCatching { RefreshIconStateCoroutine(helper, episodeId, reloadAction).run() } }
    }
}
