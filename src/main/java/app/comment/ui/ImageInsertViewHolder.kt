/*
 * Shows an inline picture scaled to the screen width. It wires the picture's click handler and a
 * show event to one shared bundle of content, episode and picture ids.
 */
package app.comment.ui

import android.os.Bundle
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import income.filter.ButtonClickHandler
import app.util2.ScreenUtils
import mobi.renvitec.common.event.EventReporter
import recycler.types.BaseTypeHolder

class ImageInsertViewHolder(group: ViewGroup) :
    BaseTypeHolder<InsertPicData>(group, R.layout.nd) {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun bind(item: InsertPicData) {
        val pic = item.pic
        itemView.findViewById<SimpleDraweeView>(R.id.cj).setImageURI(pic.imageUrl)
        // Height keeps the picture's aspect ratio at screen width. For example, a 750x1000 picture
        // on a 1080-wide screen gets a height of 1440.
        val height =
            (pic.height.toDouble() / pic.width * ScreenUtils.getScreenWidthWithContext2(itemView.context)).toInt()
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        // The same bundle feeds both the click handler and the read_insert_pic_show report, which
        // is sent on each bind.
        Bundle().apply {
            putInt("content_id", item.contentId)
            putInt("content_type", 2)
            putInt("episode_id", item.episodeId)
            putInt("id", pic.id)
        }.let { bundle ->
            itemView.setOnClickListener(ButtonClickHandler(pic, bundle, 8))
            EventReporter.report(itemView.context, "read_insert_pic_show", bundle)
        }
    }
}
