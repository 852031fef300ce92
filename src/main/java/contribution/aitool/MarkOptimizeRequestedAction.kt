/*
 * Marks one episode summary's optimization as requested, then publishes its position to
 * positionLiveData.
 */
package contribution.aitool

import api.writing.EpisodeList
import renvitec.mobi.contribution.view.ContributionAiToolGuideView

class MarkOptimizeRequestedAction(
    private val data: EpisodeList.EpisodeSummary,
    private val viewModel: ContributionDetailViewModel,
    private val position: Int,
) : () -> Unit {
    override operator fun invoke() {
        data.optimizeStatus = ContributionAiToolGuideView.GuideState.REQ.stateCode
        // postValue is used, so this action may run on any thread and observers receive the
        // position on the main thread.
        viewModel.positionLiveData.postValue(position)
    }
}
