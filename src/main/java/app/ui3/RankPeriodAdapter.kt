/*
 * Lists rank period labels, one inflated RankPeriodViewHolder per row, showing the string at that
 * row's position.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class RankPeriodAdapter : BaseListAdapter3<Any, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a3u, parent, false)
        return RankPeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder always returns a RankPeriodViewHolder.
        onBindViewHolder(holder as RankPeriodAdapter.RankPeriodViewHolder, position)
    }

    fun onBindViewHolder(holder: RankPeriodViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Any item that is not a String throws here. A null item leaves periodText unchanged, so a
        // recycled row keeps its previous label.
        val rankPeriod = items[position] as String?
        if (rankPeriod != null) {
            holder.periodText.text = rankPeriod
        }
    }

    /**
     * bind skips null items the same way the adapter's bind does.
     */
    class RankPeriodViewHolder(view: View) : GenericViewHolder<String>(view) {

        val periodText: MTypefaceTextView = view.findViewById<MTypefaceTextView>(R.id.bqj)!!

        override fun bind(item: String?, position: Int) {
            if (item != null) {
                periodText.text = item
            }
        }
    }
}
