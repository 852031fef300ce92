/*
 * Each section event replaces the matching author row in the adapter with a fresh AuthorModel
 * built from that section.
 */
package app.feed3

import app.dialog4.EventFlow
import contribution.intro.AuthorModel
import kotlinx.coroutines.flow.FlowCollector
import recycler.types.TypesAdapter

class BindListCollectSuspend(private val adapter: TypesAdapter) :
    FlowCollector<HomeFeedResponse.FeedSection> {
    override suspend fun emit(section: HomeFeedResponse.FeedSection) {
        val index = adapter.indexOfItem(AuthorBlockMatcher(section))
        // A section with no author row in the list is ignored, since index -1 means no match.
        if (index != -1) {
            adapter.setItem(
                AuthorModel(section.blockId, section.blockName, section.authors, ContributionIntroAction.FollowAuthor),
                index
            )
        }
    }
}

suspend fun EventFlow<HomeFeedResponse.FeedSection>.bindListCollectSuspend(adapter: TypesAdapter) {
    flow.collect(BindListCollectSuspend(adapter))
}
