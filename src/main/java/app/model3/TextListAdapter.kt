/*
 * Shows a list of PopupOption entries as single text rows in a RecyclerView, each inflated from
 * layout k6 and bound through BaseViewHolder's cached view lookup. The default text colors of the
 * first row created are captured and reused for options that have no color of their own, so a
 * recycled row does not keep a custom color from an earlier option.
 */
package app.model3

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.MultiTypeClickListener
import app.callback4.ResultCallback
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class TextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null is shown as zero rows.
     */
    var items: ArrayList<PopupOption>? = null

    @JvmField
    var textColorData: ResultCallback<Int>? = null

    private var layoutTextColors: ColorStateList? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        // Binding stops here when items is null.
        val itemList = items ?: return
        viewHolder.findCachedView<TextView?>(R.id.zc)?.text = itemList[position].text
        // Each bind attaches a new listener that carries the list, this position and the type
        // value 1.
        viewHolder.itemView.setOnClickListener(MultiTypeClickListener(this, itemList, position, 1))

        // Zero means the option has no custom color, so the layout's default colors are put back
        // instead.
        if (itemList[position].textColor != 0) {
            viewHolder.findCachedView<TextView?>(R.id.zc)?.setTextColor(itemList[position].textColor)
        } else {
            layoutTextColors?.let { viewHolder.findCachedView<TextView?>(R.id.zc)?.setTextColor(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.k6, parent, false)
        // Captured once, from the first inflated row, before any custom color has been applied to
        // it.
        if (layoutTextColors == null) {
            layoutTextColors = itemView.findViewById<TextView?>(R.id.zc)?.textColors
        }
        return BaseViewHolder(itemView)
    }
}
