/*
 * Each non-null page from the state flow rebinds the action text click so it opens the creator
 * publish screen with the second section's block type.
 */
package app.feed3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import renvitec.mobi.renvitec_contribution.databinding.FragmentContributionIntroBinding

class BindClickSuspend(
    private val binding: FragmentContributionIntroBinding,
    private val fragment: ContributionIntroFragment
) : FlowCollector<HomeFeedResponse?> {
    override suspend fun emit(page: HomeFeedResponse?) {
        // A null page keeps the earlier listener.
        page?.let {
            binding.actionText.setOnClickListener {
                // getOrNull(1) yields null when there are fewer than two sections.
                fragment.startAllCreatorPublishActivity(
                    FeedFragment.CreatorFeedStatistics.Creator.pageName,
                    page.data.getOrNull(1)?.blockType
                )
            }
        }
    }
}

suspend fun ContributionIntroFragment.bindClickSuspend(
    contributionPageModelFlow: StateFlow<HomeFeedResponse?>,
    binding: FragmentContributionIntroBinding
) {
    contributionPageModelFlow.collect(
        BindClickSuspend(binding, this)
    )
}
