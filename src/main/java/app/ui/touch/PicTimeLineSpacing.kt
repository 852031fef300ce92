/*
 * Pads the timeline so the first item starts and the last item ends at the screen's horizontal
 * centre, using half the screen width as the outer inset.
 */
package app.ui.touch

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import app.util2.ScreenUtils

import mobi.renvitec.community.view.PicTimeLineView

class PicTimeLineSpacing(private val timeLineView: PicTimeLineView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        if (position == 0) {
            outRect.left = ScreenUtils.getScreenWidthWithContext(timeLineView.context) / 2
        }
        // A one-item list passes both checks and gets both insets.
        if (position == timeLineView.adapter.itemCount - 1) {
            outRect.right = ScreenUtils.getScreenWidthWithContext(timeLineView.context) / 2
        }
    }
}
