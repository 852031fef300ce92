package app.contribution6

import api.writing.EpisodeCommentListResult
import app.adapter.BaseBinderAdapter

class ContributionListObserver(private val fragment: PushmoreDetailListFragment) :
    Function1<EpisodeCommentListResult, Unit> {
    override fun invoke(result: EpisodeCommentListResult) {
        // The list adapter must be a BaseBinderAdapter, and its type argument is not checked at
        // runtime. The data is replaced whole, not appended.
        val adapter =
            fragment.binding.recyclerView.adapter as BaseBinderAdapter<EpisodeCommentListResult.EpisodeComment>
        adapter.data = result.data
    }

}
