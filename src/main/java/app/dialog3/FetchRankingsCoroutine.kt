/*
 * Suspends while the view model's repository fetches rankings for the given params.
 */
package app.dialog3

suspend fun fetchRankings(viewModel: SearchRankingViewModel, params: Map<String, String>) =
    viewModel.repository.fetchSearchContentRankings(params)
