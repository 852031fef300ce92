/*
 * Handles a tap on a category title. It shows the delete control only when the category's payload
 * is the recent-topics type and hides it for every other category, so the control does not linger
 * after switching. It then loads that category's topics through fetchTopicContent on the view
 * model.
 */
package app.ui.topic

import android.view.View
import app.adapter2.TopicCategoryAdapter
import app.model7.ApiResult
import app.coroutine.launchUi
import app.topic.select.fetchTopicContent
import topic.TopicType

class TopicDeleteCallback(private val fragment: TopicSelectDialog) : TopicCategoryAdapter.OnCategoryClickListener {

    override fun onItemClick(category: ApiResult) {
        fragment.deleteView.visibility = if (category.payload == TopicType.RECENTLY_TOPIC) View.VISIBLE else View.GONE
        fragment.topicViewModel.launchUi(request = { fetchTopicContent(fragment.topicViewModel, category) })
    }
}
