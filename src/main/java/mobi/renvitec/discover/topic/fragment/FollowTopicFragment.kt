/*
 * Lists the topics the user follows by reusing HotTopicFragment. Before the parent's onViewCreated
 * runs, it swaps in an adapter for the user-follows endpoint, so the parent's first load uses that
 * adapter. An empty loadTopicList turns off banner loading, and a count line above the list is
 * rewritten on each full data change.
 */
package mobi.renvitec.discover.topic.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.discover.DiscoverHeaderAdapter
import app.nav.PageInfoHolder

class FollowTopicFragment : HotTopicFragment() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "关注"
        }
    }

    /**
     * Empty, so this page sends no banner request.
     */
    override fun loadTopicList() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        topicAdapter = DiscoverHeaderAdapter("/api/topic/getUserFollows")
        getRecyclerView()?.adapter = topicAdapter

        getView()?.findViewById<TextView>(R.id.ahs)?.run {
            visibility = View.VISIBLE
        }

        // Only onChanged is overridden, so the count changes on notifyDataSetChanged but not on
        // range notifications.
        topicAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val listAdapter = topicAdapter?.listAdapter
                val listSize = if (topicAdapter == null || listAdapter == null || listAdapter.getData() == null) {
                    0
                } else {
                    listAdapter.getData().size
                }
                val oneTopicStr = requireContext().getString(R.string.bee)
                val topicsStr = requireContext().getString(R.string.bdl)
                // Singular for 0 and 1, plural above that; for example, 3 topics formats
                // R.string.bdn with 3 and the R.string.bdl text.
                val suffix = if (listSize > 1) {
                    topicsStr
                } else {
                    oneTopicStr
                }
                val msg = requireContext().getString(R.string.bdn, listSize, suffix)
                getView()?.findViewById<TextView>(R.id.ahs)?.text = msg
            }
        })

        super.onViewCreated(view, savedInstanceState)
    }
}
