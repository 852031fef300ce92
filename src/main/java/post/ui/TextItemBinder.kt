/*
 * Binds one suggested tag into a list row and turns a tap on the row into selecting that tag as a
 * topic.
 */
package post.ui

import android.view.View
import android.view.ViewGroup
import app.adapter.BinderViewHolder
import app.feed.model.TagListResponse
import app.feed.model.TopicListResponse
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class TextItemBinder(val fragment: PostFragment) : Function4<Int, TagListResponse.TagItem, View, BinderViewHolder, Unit> {

    override fun invoke(p0: Int, p1: TagListResponse.TagItem, p2: View, p3: BinderViewHolder) {
        val textView: ThemeTextView = p2.findViewById(R.id.cpn)
        val vLp = p2.layoutParams
        // The row's width is set to wrap its text.
        vLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.text = p1.name
        // A tapped tag is added to the selected topics, as a topic with status 1.
        p2.setOnClickListener {
            // Each tap builds a new TopicItem, so repeated taps reach addSelected as separate
            // objects with the same id and name.
            val topicItem = TopicListResponse.TopicItem()
            topicItem.id = p1.id
            topicItem.name = p1.name
            topicItem.status = 1
            fragment.templateViewModel.addSelected(topicItem)
        }
    }
}
