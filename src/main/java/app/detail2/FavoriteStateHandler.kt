/*
 * Shows or hides the episode adapter's header to match the loading flag, and does nothing without
 * a header adapter.
 */
package app.detail2

import kotlin.jvm.internal.Lambda

internal class FavoriteStateHandler(
    private val fragment: EpisodeListFragment,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        fragment.episodeAdapter.headerAdapter?.setShown(it)
    }
}
