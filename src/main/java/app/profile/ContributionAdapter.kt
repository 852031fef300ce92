/*
 * The adapter's items must all be BookListGroup. onBindViewHolder casts the item and gives it
 * straight to the row view. The holder's only own work is setting the row's layout params once,
 * when it is created.
 */
package app.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import mobi.renvitec.module.usercenter.views.ContributionViewGroup

/**
 * Each row is a ContributionViewGroup created in code. Binding hands it the whole
 * BookListGroup.
 */
class ContributionAdapter : BaseListAdapter() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // This cast throws if the item is null or of any other type.
        val contributionList = getItemData(position) as BookListGroup
        val h = holder as ContributionViewHolder
        (h.itemView as ContributionViewGroup).apply {
            setContributionList(contributionList) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ContributionViewHolder(parent)
    }

    inner class ContributionViewHolder(group: ViewGroup) : BaseViewHolder(ContributionViewGroup(group.context)) {
        init {
            // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), with a 16dp bottom margin
            // below every row.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                setMargins(0, 0, 0, ScreenUtils.dpToPx(16f))
            }
        }
    }
}
