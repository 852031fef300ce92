/*
 * Inserts one blank full-width gap of a fixed dp height into a list, or nothing when visible is
 * false.
 */
package app.discover

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.paging2.BaseViewHolder
import app.util2.DeviceInfo2

class SpacerAdapter(val heightDp: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var visible = true
    override fun getItemCount() = if (visible) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).itemView.run {
            // Reuses the params the layout manager attached when present, but overwrites width and
            // height on every bind, and marks the gap full-span in a staggered grid so it crosses
            // all columns.
            val lp = (layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceInfo2.dpToPx(heightDp)
            )).apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = DeviceInfo2.dpToPx(heightDp)
                if (this is StaggeredGridLayoutManager.LayoutParams) isFullSpan = true
            }
            layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View(parent.context)
        return BaseViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // One constant view type is shared by every spacer.
        return Int.MIN_VALUE
    }
}
