/*
 * Handles taps in the searched-topic list. A topic tap submits it through SubmitTopicJob inside a
 * UI coroutine launched on the fragment's view model. The item's secondary action opens it through
 * Router by id.
 */
package app.discover2

import app.adapter2.TopicAdapter
import app.feed.model.TopicListResponse
import app.nav.Router
import app.coroutine.launchUi
import app.topic.select.SubmitTopicJob
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

class SearchTopicClickListener(private val fragment: HotTopicWithSearchFragment) : TopicAdapter.OnTopicClickListener {

    /**
     * Submits the topic by name alone.
     */
    override fun onTopicClick(searchTopicData: TopicListResponse.TopicItem) {
        val viewModel = fragment.topicViewModel
        val name = searchTopicData.name
        viewModel.launchUi(request = { SubmitTopicJob(viewModel, name).run() })
    }

    override fun onTopicAction(item: TopicListResponse.TopicItem) {
        // Uses the item's id, whereas onTopicClick uses only its name.
        Router.openNovelById(item.id)
    }
}
