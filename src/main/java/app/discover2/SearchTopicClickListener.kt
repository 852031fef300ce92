package app.discover2

import app.adapter2.TopicAdapter
import app.feed.model.TopicListResponse
import app.nav.Router
import app.topic.select.SubmitTopicJob
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

class SearchTopicClickListener(private val fragment: HotTopicWithSearchFragment) : TopicAdapter.OnTopicClickListener {

    /**
     * Submits the topic by name alone. The third argument is null.
     */
    override fun onTopicClick(searchTopicData: TopicListResponse.TopicItem) {
        val viewModel = fragment.getTopicViewModel()
        val name = searchTopicData.name
        viewModel.launchJob(SubmitTopicJob(viewModel, name, null))
    }

    /**
     * Opens by the item's id instead of its name.
     */
    override fun onTopicAction(item: TopicListResponse.TopicItem) {
        Router.openNovelById(item.id)
    }
}
