package app.ui.topic

import app.adapter2.HotTopicAdapter
import app.feed.model.TopicListResponse
import app.topic.select.SaveSearchTopicKeywordJob

class TopicPickCallback(private val fragment: TopicSelectDialog) : HotTopicAdapter.OnHotTopicClickListener {

    /**
     * Picking replaces the whole selection with a one-element list holding only this topic.
     */
    override fun onTopicPick(topic: TopicListResponse.TopicItem) {
        fragment.topicViewModel.launchUi(SaveSearchTopicKeywordJob(fragment.topicViewModel, topic, null))
        fragment.activityViewModel.selectedTopics2.setValue(arrayListOf(topic))
        fragment.dismiss()
    }
}
