/*
 * Puts a searched topic at the front of the in-memory history without repeating a name, then
 * writes every history name to local storage on the IO dispatcher in reversed order.
 */
package app.topic.select

import app.feed.model.TopicListResponse.TopicItem
import app.topic.TopicLocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSearchTopicKeywordJob(private val viewModel: SelectTopicViewModel,
                                private val searchTopicData: TopicItem
) {
     suspend fun run() {
         // An entry with the same name is dropped so the new one can go to the front.
         if (viewModel.searchHistoryTopics?.any{ it.name == searchTopicData.name} == true) {
            viewModel.searchHistoryTopics?.removeAll(SameTopicNamePredicate(searchTopicData))
        } else {
            // A null or empty history is replaced with a new list, so the add below always has a
            // list to go into.
            if (viewModel.searchHistoryTopics.isNullOrEmpty()) {
                viewModel.searchHistoryTopics = mutableListOf()
            }
        }
        viewModel.searchHistoryTopics?.add(0, searchTopicData)
        val task =  SaveSearchTopicKeywordsTask(viewModel,
            viewModel.searchHistoryTopics?.map{ it.name }?.let { it.toMutableList() })
        viewModel.searchHistoryTopics?.map{ it.name }?.let { keywords ->
            if (keywords.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    task.run()
                }
            }
        }

     }
    internal class SameTopicNamePredicate(private val searchTopicData: TopicItem) : (TopicItem) -> Boolean {
         override fun invoke(topicItem: TopicItem): Boolean {
             return topicItem.name == searchTopicData.name
         }
     }

   class SaveSearchTopicKeywordsTask(
       private val viewModel: SelectTopicViewModel,
       private val historyTopics: List<String>?
   ) {
        fun run() {
            // The history is newest first, so storage gets it oldest first: a history of c, b, a
            // is saved as a, b, c.
            var tmpList = historyTopics?.let { it.reversed() }
            checkNotNull(viewModel.repository.executor)
            TopicLocalStore.saveKeywords(tmpList)
        }
     }

}
