/*
 * Header row inflated from its layout, exposing the notice text view; binding is inherited
 * unchanged.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.fiction.HeaderItem
import com.toon.novel.ease.R

class NovelNoticeHolder(parent: ViewGroup) : BaseNovelHolder<HeaderItem>(
    LayoutInflater.from(parent.context).inflate(R.layout.aaf, parent, false)
) {
    val noticeText = itemView.findViewById<TextView>(R.id.csz)
}
