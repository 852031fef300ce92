/*
 * A suspend function object that removes the episode's content id from favorites through
 * FavoriteItem; the scope argument is unused.
 */
package app.cartoon.viewbinder

import android.content.Context
import app.fiction.model.BaseEpisode
import app.content5.FavoriteItem
import kotlinx.coroutines.CoroutineScope

class FavoriteCoroutine(private val context: Context, private val model: BaseEpisode) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FavoriteItem.removeFavorite(context, model.contentId)
    }
}
