/*
 * Fills the view model's topic list according to the topic type in an ApiResult's payload. Recent,
 * followed and hot topics are fetched on the IO dispatcher, and the result is both published and
 * stored in a view-model field. Any other category goes through a separately launched coroutine
 * that fetches by the result's code.
 */
package app.topic.select

import app.coroutine.launchUi
import app.model7.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import topic.TopicType

suspend fun fetchTopicContent(viewModel: SelectTopicViewModel, model: ApiResult) {
    // Fixed categories are loaded once and then served from the view model's cache.
    when (model.payload) {
        TopicType.RECENTLY_TOPIC -> {
            // The cached list wins through the elvis operator; a null fetch result is stored as
            // null, so the next selection fetches again.
            viewModel.topicListState.value = viewModel.searchHistoryTopics ?: withContext(Dispatchers.IO) {
                // Converts the fetched history to a mutable list before it is published and
                // cached.
                viewModel.repository.fetchSearchTopicHistories()?.let { it.toMutableList() }
            }.also {
                viewModel.searchHistoryTopics = it
            }
        }
        TopicType.USER_FOLLOWER_TOPIC -> {
            viewModel.topicListState.value = viewModel.followerTopics ?: withContext(Dispatchers.IO) {
                viewModel.repository.fetchUserFollows()
            }.also {
                viewModel.followerTopics = it
            }
        }
        TopicType.HOT_TOPIC -> {
            viewModel.topicListState.value = viewModel.hotTopics ?: withContext(Dispatchers.IO) {
                viewModel.repository.fetchHotTopics()
            }.also {
                viewModel.hotTopics = it
            }
        }
        TopicType.OTHER_TOPIC -> {
            // Category topics are never cached here, so every selection of one triggers a new
            // request.
            viewModel.launchUi(request = {
                fetchTopicCategoryDetails(viewModel, model.code)
            })
        }
    }
}
