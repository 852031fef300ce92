/*
 * A single-row header with two mutually exclusive sort buttons. Tapping one marks it selected,
 * clears the other and reports "hot" or "new" through sortListener. If sortListener is null, only
 * the selection changes.
 */
package app.appbar

import app.paging2.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import com.toon.novel.ease.R

class SortAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    @JvmField var sortListener: ResultCallback<String>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.yu, parent, false)

        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val hotSort = holder.findCachedView(R.id.bgn) as TextView
        val latestSort = holder.findCachedView(R.id.aoa) as TextView

        // If hot is not already selected when the row binds, latest is marked selected, so latest
        // is the default choice.
        if (hotSort.isSelected == false) {
            latestSort.isSelected = true
        }

        hotSort.setOnClickListener {
            hotSort.isSelected = true
            latestSort.isSelected = false
            // TopicDetailAdapter stores these strings under order_by.
            sortListener?.onResult("hot")
        }
        latestSort.setOnClickListener {
            latestSort.isSelected = true
            hotSort.isSelected = false
            sortListener?.onResult("new")
        }
    }

    override fun getItemCount(): Int = 1
}
