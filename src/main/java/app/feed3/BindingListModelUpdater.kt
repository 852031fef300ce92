/*
 * Stores the latest response, including null, in the view model's state flow.
 */
package app.feed3

class BindingListModelUpdater(private val viewModel: ContributionIntroViewModel) {
    suspend fun invoke(response: HomeFeedResponse?) {
        viewModel.contributionIntroModel.value = response
    }
}
