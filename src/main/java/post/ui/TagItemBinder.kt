/*
 * Binds one selected topic into a list row: shows its name, sizes the row to its content width,
 * and wires the delete text to an action listener.
 */
package post.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.feed.model.TopicListResponse
import app.ui3.ActionClickListener
import com.toon.novel.ease.R

/**
 * 话题item绑定
 */
class TagItemBinder(private val fragment: PostFragment) :
    Function4<Int, TopicListResponse.TopicItem, View, BinderViewHolder, Unit> {

    override fun invoke(p0: Int, p1: TopicListResponse.TopicItem, p2: View, p3: BinderViewHolder) {
        val tagNameTextView: TextView = p2.findViewById(R.id.cpn)
        val tagDeleteTextView: TextView = p2.findViewById(R.id.cpo)
        val vLp = p2.layoutParams
        // Width is changed in place on the row's existing layout params, so the row wraps its
        // text.
        vLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tagNameTextView.text = p1.name
        // The listener receives the fragment, this topic and action code 4.
        tagDeleteTextView.setOnClickListener(ActionClickListener(fragment, p1, 4))
    }
}
