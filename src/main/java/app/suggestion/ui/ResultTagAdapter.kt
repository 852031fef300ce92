/*
 * Builds one view per topic for a TagFlowLayout. Each call inflates ak6 and shows the topic name
 * in cpn. The whole topic item, not just its name, is stored as the view's tag.
 */
package app.suggestion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout
import app.feed.model.TopicListResponse

class ResultTagAdapter(items: List<TopicListResponse.TopicItem>) : TagFlowLayout.Adapter<TopicListResponse.TopicItem>(items) {
    override fun getView(position: Int, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val tagLinear = inflater?.inflate(R.layout.ak6, null) as ViewGroup
        val tv = tagLinear.findViewById<View>(R.id.cpn) as TextView
        val tag = items[position]
        // If the item or its name is null, the TextView shows empty text.
        tv.text = tag?.name
        tagLinear.tag = items[position]
        return tagLinear
    }
}
