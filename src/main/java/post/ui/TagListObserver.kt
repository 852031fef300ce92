/*
 * Observes topic lists: reveals the topic list layout when the list has items and reloads the
 * holder's topic adapter.
 */
package post.ui

import android.view.View
import app.feed.model.TopicListResponse
import mobi.renvitec.community.audio.databinding.FragmentPostBinding

class TagListObserver(private val binding: FragmentPostBinding, private val adapterHolder: PostFragment.AdapterHolder) :
    Function1<List<TopicListResponse.TopicItem>, Unit> {

    override fun invoke(t: List<TopicListResponse.TopicItem>) {
        // An empty list does not hide the layout, so once shown it stays visible.
        if (t.isNotEmpty()) {
            binding.topicListLayout.visibility = View.VISIBLE
        }
        adapterHolder.topicAdapter?.setData(t)
        adapterHolder.topicAdapter?.notifyDataSetChanged()
    }

}
