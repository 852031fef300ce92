/*
 * Shows one contribution category with its books in a ContributionViewGroupV2 rather than a
 * RecyclerView, plus a spacer view that appears only for categories of seven or more items. The
 * "more" toggle's click handler captures the bound item and changes selection, label, book list
 * and spacer together. bind calls ThemedViewHolder.bind first for theme colors.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ViewUtils
import app.dialog4.setHtmlText
import app.draft.DraftContent
import app.ui3.ClickActionHandler
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.views.ContributionViewGroupV2
import mobi.renvitec.widget.textview.MTypefaceTextView

class ContributionSpaceHolder(group: ViewGroup) : ThemedViewHolder<Any> (
    ViewUtils.inflateNamedView(group, R.layout.a_z, group, false, "from(viewGroup.context).…t,\n  viewGroup,\n  false\n)")
) {
    override fun bind(t: Any, position: Int) {
        t as DraftContent.Contribution
        super.bind(t, position)

        findView<TextView>(R.id.a19).setText(t.name)
        findView<TextView>(R.id.a1z).setText(t.totalCount.toString())

        val isDisplayEditDataLayout = t.isUserSelf && t.isEnabled
        findCachedView<View>(R.id.bjj).visibility = if(isDisplayEditDataLayout) {View.VISIBLE} else {View.GONE}
        findCachedView<View>(R.id.bjj).setOnClickListener(ClickActionHandler(t, this, 5))

        // Spacer rule: a totalCount of 6 gives GONE, while 7 or more gives VISIBLE. The toggle
        // handler below applies the same rule again.
        findCachedView<View>(R.id.c4i).visibility = if(t.totalCount >= 7L) {View.VISIBLE} else {View.GONE}

        val moreTextView: TextView = findView(R.id.g4)
        moreTextView.isSelected = false
        (moreTextView as MTypefaceTextView).setHtmlText(context.resources.getString(R.string.agh))
        moreTextView.setOnClickListener { v ->
            // The toggle hides the book list and the spacer while selected; the spacer comes back
            // only under the same 7-or-more rule as above.
            v.isSelected = !v.isSelected
            (v as MTypefaceTextView).setHtmlText(context.resources.getString(if (v.isSelected) R.string.abs else R.string.agh))
            findCachedView<View>(R.id.a1_).visibility = if (v.isSelected) View.GONE else View.VISIBLE
            findCachedView<View>(R.id.c4i).visibility = if (!v.isSelected && t.totalCount >= 7L) View.VISIBLE else View.GONE
        }

        var contributionView = findCachedView<ContributionViewGroupV2>(R.id.a1_)
        // Only the first entry is used, so listItems must hold at least one element or this
        // throws.
        contributionView.bindBookList(t.listItems[0], false)
    }

    companion object {
        const val TYPE = 0
    }
}
