/*
 * Wraps the mapped list flow so that an empty list counts as still loading. An empty list shows
 * the loading indicator and is swallowed, while a non-empty list hides the indicator and passes
 * downstream.
 */
package app.feed3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BindingListStream(private val upstream: Flow<List<Any>>, private val viewModel: ContributionIntroViewModel) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        this.upstream.collect { list ->
            val isLoading = list.isEmpty()
            viewModel.loadingVisible.emit(isLoading)
            if (isLoading) {
                return@collect
            }
            collector.emit(list)
        }
    }
}
