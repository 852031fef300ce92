/*
 * Holds the icon image and title text of one item_icon_title row, looked up once at construction
 * so binding code can set them without searching again.
 */
package app.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class IconTitleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_icon_title, parent, false)) {
    val icon: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_icon)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!

    /**
     * Callback keyed by adapter position; nothing in this class invokes it.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
