/*
 * Shows each BookListGroup as a full-width ContributionViewGroupV2 built in code rather than
 * inflated, with a 16dp margin below it. Binding passes the group and a true flag to the view's
 * bindBookList.
 */
package app.profile

import android.view.ViewGroup
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import app.util2.ScreenUtils
import mobi.renvitec.module.usercenter.views.ContributionViewGroupV2

class ContributionAdapter2 : BaseListAdapter3<BookListGroup, ContributionAdapter2.ContributionViewHolder>() {
    override fun onBindViewHolder(
        holder: ContributionViewHolder, position: Int
    ) {
        // The cast throws if there is no item at this position.
        val item = getItem(position) as BookListGroup
        // This cast holds because every holder from onCreateViewHolder wraps a
        // ContributionViewGroupV2.
        val contributionViewGroupV2 = holder.itemView as ContributionViewGroupV2
        contributionViewGroupV2.bindBookList(item, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributionViewHolder {
        return ContributionViewHolder(parent)
    }

    inner class ContributionViewHolder(viewGroup: ViewGroup) : BaseViewHolder(
        ContributionViewGroupV2(
            viewGroup.context
        )
    ) {
        init {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view fills the row width and
            // wraps its height.
            val lp = ViewGroup.MarginLayoutParams(-1, -2)
            lp.setMargins(0, 0, 0, ScreenUtils.dpToPx(16f))
            itemView.layoutParams = lp
        }
    }

}
