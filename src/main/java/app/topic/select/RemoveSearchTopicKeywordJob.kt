/*
 * Clears the stored search keywords on the IO dispatcher, then, back on the caller's context,
 * empties the in-memory search history, removes recent-topic entries from the topic items and
 * resets the topic list state.
 */
package app.topic.select

import app.model7.ApiResult
import app.topic.TopicLocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import topic.TopicType

class RemoveSearchTopicKeywordJob(private val viewModel: SelectTopicViewModel) {
     suspend fun run() {
         withContext(Dispatchers.IO) {
             RemoveSearchTopicKeywordSync(viewModel).run()
         }
        viewModel.searchHistoryTopics?.clear()
        val topicList = viewModel.topicItems.value?.toMutableList()
        // Entries match by identity against TopicType.RECENTLY_TOPIC, so only entries whose
        // payload is that exact instance are removed.
        topicList?.removeAll(IsRecentlyTopic)
        viewModel.topicItems.value = topicList
        viewModel.topicListState.value = emptyList()
     }

    internal object IsRecentlyTopic : (ApiResult) -> Boolean {
         override fun invoke(apiResult: ApiResult): Boolean {
             return apiResult.payload === TopicType.RECENTLY_TOPIC
         }

     }

     class RemoveSearchTopicKeywordSync(
        private  val viewModel: SelectTopicViewModel
     ) {
        fun run() {
            // If the executor is null, this throws IllegalStateException before anything is saved.
            checkNotNull(viewModel.repository.executor)
            TopicLocalStore.saveKeywords(emptyList())
        }

     }

}
