/*
 * Supplies ExpandableSelector with views for one filter group. It inflates the item and
 * expand-button layouts, binds each option's name, keeps the option in the view tag and restyles
 * items when the selection changes. The firstGroup flag is fixed per adapter and decides whether
 * selected items show the extra marker.
 */
package app.filter3

import android.view.LayoutInflater
import android.view.View
import android.content.Context
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.genre.ExpandableSelector
import mobi.renvitec.widget.textview.ThemeTextView
import app.syrenor.FilterGroupResponse
import java.util.Objects

class FilterItemAdapter(val firstGroup: Boolean) :
    ExpandableSelector.SelectorAdapter<FilterGroupResponse.FilterOption> {
    override fun createItemView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.jg, null)
        return view
    }

    override fun createExpandButton(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.jh, null)
        return view
    }

    override fun setExpandState(view: View, showAll: Boolean) {
        // Swaps the icon each time the expanded state changes.
        view.findViewById<SimpleDraweeView>(R.id.rq)
            .setActualImageResource(if (showAll) R.drawable.a57 else R.drawable.a58)
    }

    override fun setItemSelected(view: View, selected: Boolean) {
        Objects.toString(view.tag)
        val tv = view.findViewById<ThemeTextView>(R.id.rp)
        if (selected) {
            tv.setBoldTypeface()
        } else {
            tv.setRegularTypeface()
        }
        // Selected items use style 1 and all others style 2, applied by the next call.
        tv.textColorStyle = if (selected) 1 else 2
        tv.applyTextColorStyle()
        view.findViewById<View>(R.id.c1n).visibility =
            if (selected && firstGroup) View.VISIBLE else View.INVISIBLE
        view.requestLayout()
    }

    override fun bindItem(view: View, item: FilterGroupResponse.FilterOption) {
        view.findViewById<TextView>(R.id.rp).text = item.name
        view.setTag(item)
    }
}
