/*
 * Grid item that stacks hidden rows of cover cells inside the inflated linear layout.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.fiction.DividerItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class NovelGridHolder(parent: ViewGroup) :
    BaseNovelHolder<DividerItem>(LayoutInflater.from(parent.context).inflate(R.layout.a_f, parent, false)) {

    companion object {
        private val gapPx = ScreenUtils.dpToPx(16f)
        private val widthPx = ScreenUtils.dpToPx(58f)
    }

    private val rowContainer = itemView as LinearLayout
    private val rows = mutableListOf<NovelCoverRowHolder>()

    init {
        // Rows are built and hidden once: two rows of three columns, so at most six covers.
        for (i in 0 until 2) {
            val row = NovelCoverRowHolder(rowContainer, 3)
            rowContainer.addView(row.itemView)
            rows.add(row)
            row.setVisible(false)
        }
    }
}
