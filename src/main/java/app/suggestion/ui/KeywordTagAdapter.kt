/*
 * Builds one view per keyword for a TagFlowLayout. Each call inflates ak6, puts the keyword in its
 * cpn text and stores the keyword as the view's tag.
 */
package app.suggestion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout

class KeywordTagAdapter(items: List<String>) : TagFlowLayout.Adapter<String>(items) {
    override fun getView(position: Int, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // The cast throws if the inflater is null or the ak6 root is not a ViewGroup.
        val tagLinear = inflater?.inflate(R.layout.ak6, null) as ViewGroup
        val tv = tagLinear.findViewById<View>(R.id.cpn) as TextView
        tv.text = items[position]
        tagLinear.tag = items[position]
        return tagLinear
    }
}
