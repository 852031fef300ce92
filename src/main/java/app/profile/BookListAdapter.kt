/*
 * Shows each BookListGroup as a card view built in code. The adapter casts the item at a position
 * and passes it, with that position, to BookListViewHolder.bind. The holder fills the card's name,
 * a label formatted from position + 1 and the total count. It wires the more and share buttons and
 * fills three fixed book rows, clearing any row that has no book. The adapter's view model is
 * handed to every card on each bind. Each holder also gets a 16dp bottom margin when it is
 * created.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contribution2.BooklistViewModel
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import mobi.renvitec.module.usercenter.models.ContributionItem
import mobi.renvitec.module.usercenter.views.BookListViewGruop

class BookListAdapter(val viewModel: BooklistViewModel) : BaseListAdapter() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BookListViewHolder; an item
        // that is not a BookListGroup makes the next line throw.
        val h = holder as BookListViewHolder
        val item = getItemData(position) as BookListGroup
        h.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BookListViewHolder(parent, viewModel)
    }

    inner class BookListViewHolder(group: ViewGroup, private val viewModel: BooklistViewModel) : GenericViewHolder<BookListGroup>(
        BookListViewGruop(group.context)) {
        override fun bind(group: BookListGroup, position: Int) {
            (itemView as BookListViewGruop).apply {
                // Every holder carries the same view model, and it is copied onto the card view on
                // each bind.
                this.viewModel = this@BookListViewHolder.viewModel
                // At most three books of the list are shown
                val count = minOf(group.items.size, 3)
                // Copies the first count books. For example, a group of 5 books gives 3 items and
                // a group of 2 gives 2.
                val items = ArrayList<ContributionItem>().apply {
                    for (index in 0..<count) {
                        add(group.items[index])
                    }
                }
                findViewById<TextView>(R.id.b6c).text = group.name
                // Position 0 is shown as 1 in the R.string.at6 pattern.
                findViewById<TextView>(R.id.bjr).text = resources.getString(R.string.at6).format(position + 1)
                findViewById<TextView>(R.id.a1y).text = resources.getString(R.string.hh).format(group.totalCount)
                // Listeners are replaced on every bind, so a recycled card acts on the group it
                // now shows.
                findViewById<View>(R.id.a9b).setOnClickListener {
                    bindMoreClick(group)
                }
                findViewById<View>(R.id.a4l).setOnClickListener {
                    it.context?.apply {
                        // The share runs only when the clicked view has a context.
                        BookListShareProcessor(group).share(this)
                    }
                }
                val paramsMap = HashMap<String, String>()
                val moreParam = group.moreParam
                if (!moreParam.isNullOrEmpty()) {
                    for (key in moreParam.keys) {
                        paramsMap[key] = moreParam[key].toString()
                    }
                }
                // The three row views are kept in layout order, so rows[index] shows items[index].
                val rows = ArrayList<View>()
                rows.add(findViewById(R.id.zt))
                rows.add(findViewById(R.id.zu))
                rows.add(findViewById(R.id.zv))
                val size = kotlin.math.min(items.size, 3)
                // For example, with one book, row 0 gets that book and rows 1 and 2 get null.
                for (index in 0..<size) {
                    bindBookItem(rows[index], items[index])
                }
                // Rows without a book are cleared
                for (index in size..<rows.size) {
                    bindBookItem(rows[index], null)
                }
            }
        }

        init {
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The 16dp bottom
            // margin spaces the cards apart.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                setMargins(0, 0, 0, ScreenUtils.dpToPx(16f))
            }
        }
    }
}
