/*
 * Makes the search results list visible and replaces all of the search adapter's items with a
 * non-null result. A null result leaves both the list and its visibility unchanged.
 */
package app.discover2

import android.view.View
import app.feed.model.TopicListResponse
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

internal class SearchTopicsObserver(
    private val fragment: HotTopicWithSearchFragment
) : (List<TopicListResponse.TopicItem>?) -> Unit {

    override fun invoke(list: List<TopicListResponse.TopicItem>?) {
        if (list == null) return
        fragment.binding.searchTopicsRv.visibility = View.VISIBLE
        val r = fragment.searchAdapter
        r.items.clear()
        r.items.addAll(list)
        r.notifyDataSetChanged()
    }
}
