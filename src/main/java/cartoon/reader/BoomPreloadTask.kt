/*
 * Preloads a boom popup's resources in stages. After 5 seconds it opens the open and close images.
 * After 20 more seconds it requests the emoji list and opens each expression's small and big
 * image, but only when the response counts as a success.
 */
package cartoon.reader

import app.comic.model.BoomPopup
import app.diagnostics2.suspendFromCallBack
import app.fiction.model.ExpressionResponse
import app.util2.ApiRequests
import kotlinx.coroutines.delay

internal class BoomPreloadTask(
    private val viewModel: CartoonReadViewModel,
    private val boom: BoomPopup
) {
    suspend fun preload() {
        delay(5000L)
        viewModel.openResource(boom.openImg)
        viewModel.openResource(boom.closeImg)
        delay(20_000)
        val params = mapOf("comic_boom_id" to boom.id.toString())
        val emojiResponse =
            suspendFromCallBack<ExpressionResponse>() {
                ApiRequests.getJson(
                    "/api/v2/renvitec-api/comics-boom-interactive/emoji",
                    params,
                    it,
                    ExpressionResponse::class.java
                )
            } ?: return
        if (ApiRequests.isSuccessResponse(emojiResponse)) {
            for (bean in emojiResponse.data.expressionList) {
                viewModel.openResource(bean.smallImageUrl)
                viewModel.openResource(bean.bigImageUrl)
            }
        }
    }
}
