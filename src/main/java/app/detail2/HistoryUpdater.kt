/*
 * Passes each history entry from fastPlayData to the episode list adapter so it can update its
 * state.
 */
package app.detail2

import app.content5.HistoryEntity
import kotlin.jvm.internal.Lambda

internal class HistoryUpdater(
    private val fragment: EpisodeListFragment,
) : Lambda<Unit>(1), Function1<HistoryEntity, Unit> {
    override fun invoke(it: HistoryEntity) {
        fragment.episodeAdapter.listAdapter.updateState(it)
    }
}
