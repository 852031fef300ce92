package app.ui.topic

import app.adapter2.TopicAdapter
import app.feed.model.TopicListResponse
import app.coroutine.launchUi
import app.topic.select.SaveSearchTopicKeywordJob
import app.topic.select.SubmitTopicJob

class SearchTopicCallback(private val fragment: TopicSelectDialog) : TopicAdapter.OnTopicClickListener {

    /**
     * Only the topic's name is submitted; the rest of the item is not passed on.
     */
    override fun onSearchTopicClick(topic: TopicListResponse.TopicItem) {
        fragment.topicViewModel.launchUi(request = { SubmitTopicJob(fragment.topicViewModel, topic.name).run() })
    }

    /**
     * Records the keyword, replaces the selection with just this topic, then closes the dialog.
     */
    override fun onTopicConfirm(topic: TopicListResponse.TopicItem) {
        fragment.topicViewModel.launchUi(request = { SaveSearchTopicKeywordJob(fragment.topicViewModel, topic).run() })

        fragment.activityViewModel.selectedTopics2.setValue(arrayListOf(topic))
        fragment.dismiss()
    }
}
