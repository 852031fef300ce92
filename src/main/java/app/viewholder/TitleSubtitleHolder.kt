/*
 * Holds the title, subtitle, icon and cover views of an item_title_subtitle row, plus the Context
 * taken from itemView.
 */
package app.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class TitleSubtitleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_title_subtitle, parent, false)) {
    val context: Context = itemView.context
    /**
     * Lookups use !!, so the layout must contain all four ids or construction throws.
     */
    val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
    val subtitle: TextView = itemView.findViewById<TextView>(R.id.tv_subtitle)!!
    val icon: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_icon)!!
    val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
}
