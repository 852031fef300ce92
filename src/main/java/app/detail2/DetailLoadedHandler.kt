/*
 * When a detail response that has data arrives, this sets the episode adapter's frozen state,
 * passes the data to its list adapter and refreshes the headers. Null responses are ignored.
 */
package app.detail2

import app.fiction.model.FictionDetailResponse
import kotlin.jvm.internal.Lambda

internal class DetailLoadedHandler(
    private val fragment: EpisodeListFragment,
) : Lambda<Unit>(1), Function1<FictionDetailResponse?, Unit> {
    override fun invoke(it: FictionDetailResponse?) {
        it?.data?.let {
            fragment.episodeAdapter.run {
                // Example: openEpisodesCount 0 or less gives frozen; 3 gives not frozen.
                isFrozen = it.openEpisodesCount <= 0
                listAdapter.onEvent(it)
                refreshHeaders(true)
            }
        }
    }
}
