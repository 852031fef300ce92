package contribution.aitool

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests

class RefreshIconStateCoroutine(
    private val helper: AiToolHelper,
    private val episodeId: Int,
    private val reloadAction: () -> Unit,
) {
    suspend fun run() {
        // Any failure, returned or thrown, only shows a toast; reloadAction runs only on a success
        // response.
        try {
            val result: BaseResponse = helper.applyEpisodeOptimizer(episodeId)
            if (ApiRequests.isSuccessResponse(result)) {
                reloadAction()
            } else {
                ToastCompat.showShort(result.message)
            }
        } catch (e: Exception) {
            ToastCompat.showShort(e.localizedMessage)
        }
    }
}
