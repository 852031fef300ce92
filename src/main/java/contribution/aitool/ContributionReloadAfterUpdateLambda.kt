/*
 * Boolean callback that refreshes the holder's correction state for its episode, whether the flag
 * is true or false.
 */
package contribution.aitool

import api.writing.EpisodeList

class ContributionReloadAfterUpdateLambda(
    private val holder: ContributionEpisodesAdapter.EpisodeViewHolder,
    private val data: EpisodeList.EpisodeSummary,
) : Function1<Boolean, Unit> {
    override operator fun invoke(success: Boolean) {
        holder.updateCorrectionState(data)
    }
}
