/*
 * Shows contract steps as a horizontal row of equal-width cells. Each cell has an icon chosen by
 * the step's status, the step's title, and connector lines on both sides. Every bind recomputes
 * the cell width from the current activity's screen width and the number of items. A null list
 * shows nothing.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import api.writing.ContractResponse
import app.paging2.BaseViewHolder
import app.util2.AppHelper as AppContext
import app.util2.ScreenUtils

class StatusListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: List<ContractResponse.ContractStep?>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BaseViewHolder
        val leftLine = h.itemView.findViewById<View>(R.id.c64)!!
        val rightLine = h.itemView.findViewById<View>(R.id.a_i)!!
        val icon = h.itemView.findViewById<SimpleDraweeView>(R.id.c6s)!!
        val title = h.itemView.findViewById<TextView>(R.id.c6u)!!
        // The first cell hides its left line and the last cell hides its right line, so a single
        // step shows neither.
        leftLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        rightLine.visibility =
            if (position == (items?.size ?: 0) - 1) View.INVISIBLE else View.VISIBLE
        icon.setActualImageResource(
            when (items?.get(position)?.status) {
                2 -> R.drawable.uv
                1 -> R.drawable.ur
                0 -> R.drawable.uz
                else -> R.drawable.uz
            }
        )
        title.text = items?.get(position)?.title
        h.itemView.layoutParams = h.itemView.layoutParams.apply {
            // The screen width minus 52dp is split evenly. For example, at 3x density 52dp is 156
            // px, and with 4 steps (1080 − 156) / 4 gives 231 px per cell.
            width =
                (ScreenUtils.getScreenWidthWithContext2(AppContext.getCurrentActivity()) - ScreenUtils.dpToPx(52f)) / (items?.size
                    ?: 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ks, parent, false))
    }
}
