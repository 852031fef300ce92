package app.ui.topic

import android.view.View
import app.adapter2.TopicCategoryAdapter
import app.model7.ApiResult
import app.topic.select.FetchTopicContent
import topic.TopicType

class TopicDeleteCallback(private val fragment: TopicSelectDialog) : TopicCategoryAdapter.OnCategoryClickListener {

    override fun onTopicDelete(category: ApiResult) {
        // The delete view shows only for the recent-topics category and hides for every other one.
        fragment.deleteView.visibility = if (category.payload == TopicType.RECENTLY_TOPIC) View.VISIBLE else View.GONE
        // Content is fetched again on every category click.
        fragment.topicViewModel.launchUi(FetchTopicContent(category, fragment.topicViewModel, null))
    }
}
