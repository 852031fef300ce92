package app.contribution6

import api.writing.EpisodeCommentListResult
import app.adapter.SimpleAdapter

class ContributionListObserver(private val fragment: PushmoreDetailListFragment) :
    Function1<EpisodeCommentListResult, Unit> {
    override fun invoke(result: EpisodeCommentListResult) {
        // The list adapter must be a SimpleAdapter, and its type argument is not checked at
        // runtime. The data is replaced whole, not appended.
        val adapter =
            fragment.getBinding().d.adapter as SimpleAdapter<EpisodeCommentListResult.EpisodeComment>
        adapter.data = result.data
    }

}
