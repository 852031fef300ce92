/*
 * Lists BookListGroup items as rows inflated from layout i6. The adapter casts each item to a
 * nullable BookListGroup and hands it to the holder. The holder writes position + 1, the group
 * name, and the total count formatted with R.string.hh.
 */
package app.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup

class BookRankAdapter : BaseListAdapter() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val h = holder as BookRankViewHolder
        val item = getItemData(position) as BookListGroup?
        h.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BookRankViewHolder(parent)
    }

    inner class BookRankViewHolder(group: ViewGroup) : GenericViewHolder<BookListGroup?>(
        ViewUtils.inflateView(group, R.layout.i6, group, false)) {
        override fun bind(item: BookListGroup?, position: Int) {
            // A null item updates nothing, so a recycled row keeps the text from its earlier
            // binding.
            if (item != null) {
                findTextView(R.id.bia).text = (position + 1).toString()
                findTextView(R.id.mp).text = item.name
                findTextView(R.id.mm).text = this.context.resources.getString(R.string.hh).format(item.totalCount)
            }
        }
    }
}
