/*
 * On any failure upstream, the error view is shown by emitting true on errorVisible, and no list
 * is sent on.
 */
package app.feed3

import kotlinx.coroutines.flow.FlowCollector

class BindingListErrorHandler(private val viewModel: ContributionIntroViewModel) {
    suspend fun invoke(collector: FlowCollector<List<Any>>, throwable: Throwable) {
        viewModel.errorVisible.emit(true)
    }
}
