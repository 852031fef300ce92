/*
 * Recycler holder that records which layout type it hosts and wraps its own view in a
 * BaseViewHolder.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder

class BoundHolder(var viewType: Int, v: View) : RecyclerView.ViewHolder(v) {
        var viewHolder: BaseViewHolder = BaseViewHolder(v)
    }
