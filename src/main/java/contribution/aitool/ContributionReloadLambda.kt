/*
 * Boolean callback that re-reads its episode's correction state into the view holder; the
 * confirmed flag is not checked.
 */
package contribution.aitool

import api.writing.EpisodeList

class ContributionReloadLambda(
    private val holder: ContributionEpisodesAdapter.EpisodeViewHolder,
    private val data: EpisodeList.EpisodeSummary,
) : Function1<Boolean, Unit> {
    override operator fun invoke(confirmed: Boolean) {
        holder.updateCorrectionState(data)
    }
}
