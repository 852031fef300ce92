/*
 * Callback that adds the detail to favorites only when the view model's detailId is not yet a
 * favorite, then posts ShowErrorToast to the main thread. When detailId is already a favorite, it
 * does nothing.
 */
package app.altazo

import android.content.Context
import app.content5.FavoriteItem
import app.fiction.model.FictionDetailResponse
import handler.WorkerHelper

class OpenDetailAction(
    private val detail: FictionDetailResponse.FictionInfo,
    private val context: Context,
    private val viewModel: AltaZoViewModel
) : Function0<Unit> {
    override fun invoke() {
        if (!FavoriteItem.isFavorite(context, viewModel.detailId)) {
            FavoriteItem.addContentFavorite(context, detail)
            WorkerHelper.runOnMainThread(ShowErrorToast())
        }
    }
}
