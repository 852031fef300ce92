package app.topic4

import androidx.paging.PagingSource

import models.HotTopicListResponse

class RankingLoadedCallback(
    val viewModel: ActiveUserListViewModel
): Function2<HotTopicListResponse, PagingSource.LoadParams<String>, Unit> {

    override fun invoke( model: HotTopicListResponse, params: PagingSource.LoadParams<String>) {
        // Null data counts as zero items, so a missing or short page (under 4 items) sets
        // hasMoreData to false.
        if ((model.data?.size ?: 0) < 4) {
            viewModel.hasMoreData.value = false
        }

    }

}
