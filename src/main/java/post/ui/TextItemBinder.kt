package post.ui

import android.view.View
import android.view.ViewGroup
import app.adapter.BinderViewHolder
import app.feed.model.TagListResponse
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class TextItemBinder(val fragment: PostFragment) : Function4<Int, TagListResponse.TagItem, View, BinderViewHolder, Unit> {

    override fun invoke(p0: Int, p1: TagListResponse.TagItem, p2: View, p3: BinderViewHolder) {
        val textView: ThemeTextView = p2.findViewById(R.id.cpn)
        val vLp = p2.layoutParams
        // Width is forced to WRAP_CONTENT so each tag is sized to its text.
        vLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.text = p1.name
        // The click listener gets the tag, the fragment and the fixed value 4.
        p2.setOnClickListener(com.luck.picture.lib.f_2(p1, fragment, 4))
    }
}
