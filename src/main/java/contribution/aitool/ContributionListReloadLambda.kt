/*
 * List callback that ignores its argument and refreshes the holder's correction state for the
 * episode it was built with.
 */
package contribution.aitool

import api.writing.EpisodeList

class ContributionListReloadLambda(
    private val holder: ContributionEpisodesAdapter.EpisodeViewHolder,
    private val data: EpisodeList.EpisodeSummary,
) : Function1<List<*>?, Unit> {
    override operator fun invoke(list: List<*>?) {
        holder.updateCorrectionState(data)
    }
}
