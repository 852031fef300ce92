/*
 * Loads one topic category's details on the IO dispatcher and publishes them to the topic list,
 * with errorState raised for the duration of the call and cleared afterwards; if the fetch throws,
 * the flag stays true.
 */
package app.topic.select

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchTopicCategoryDetails(viewModel: SelectTopicViewModel, topicId: Int) {
    viewModel.errorState.value = true
    viewModel.topicListState.value = withContext(Dispatchers.IO) {
        viewModel.repository.fetchTopicCategoryDetails(topicId)
    }
    viewModel.errorState.value = false
}
