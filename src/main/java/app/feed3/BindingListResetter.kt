/*
 * Once a list arrives, both the error and loading indicators are hidden.
 */
package app.feed3

class BindingListResetter(private val viewModel: ContributionIntroViewModel) {
    suspend fun invoke(list: List<Any>) {
        viewModel.errorVisible.emit(false)
        viewModel.loadingVisible.emit(false)
    }
}
