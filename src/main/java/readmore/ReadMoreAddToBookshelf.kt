/*
 * Adds the current episode's content to favorites if it is not already there, then posts
 * ReadMoreErrorToast to the main thread. It does nothing when episodeInfo is null.
 */
package readmore

import android.content.Context
import app.content5.FavoriteItem
import handler.WorkerHelper
import viewmodel2.ViewState

internal class ReadMoreAddToBookshelf(
    private val content: ViewState,
    private val context: Context
) :
    Function0<Unit> {
    override fun invoke() {
        content.episodeInfo?.let { it ->
            if (!FavoriteItem.isFavorite(context, it.id)) {
                FavoriteItem.addContentFavorite(context, it)
                WorkerHelper.runOnMainThread(ReadMoreErrorToast)
            }
        }
    }
}
