/*
 * Stores a ranking list on the view model, but an empty list calls requestRefresh instead of
 * reaching observers.
 */
package app.dialog3

import app.feed.model.RankingListResponse

fun applyRankings(viewModel: SearchRankingViewModel, list: List<RankingListResponse.RankingItem>) {
    viewModel.rankings = list
    if (list.isNotEmpty()) {
        viewModel.mutableRankings.value = list
    } else {
        viewModel.requestRefresh()
    }
}
