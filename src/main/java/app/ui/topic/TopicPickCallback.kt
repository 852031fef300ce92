package app.ui.topic

import app.adapter2.HotTopicAdapter
import app.feed.model.TopicListResponse
import app.coroutine.launchUi
import app.topic.select.SaveSearchTopicKeywordJob

class TopicPickCallback(private val fragment: TopicSelectDialog) : HotTopicAdapter.OnHotTopicClickListener {

    /**
     * Picking replaces the whole selection with a one-element list holding only this topic.
     */
    override fun onTopicPick(topic: TopicListResponse.TopicItem) {
        fragment.topicViewModel.launchUi(request = { SaveSearchTopicKeywordJob(fragment.topicViewModel, topic).run() })
        fragment.activityViewModel.selectedTopics2.setValue(arrayListOf(topic))
        fragment.dismiss()
    }
}
