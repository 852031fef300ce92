/*
 * Inflates the title row layout and exposes its text view, so callers set the title text directly;
 * the holder has no bind method.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class TitleViewHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ae8, parent, false)) {
    val titleView: TextView = itemView.findViewById(R.id.zc)
}
