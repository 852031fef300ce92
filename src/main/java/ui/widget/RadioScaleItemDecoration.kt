/*
 * Insets only the first item's left edge by half the width left over after 110 dp; a 1080 px view
 * with 110 dp at 330 px gives 375 px.
 */
package ui.widget

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import mobi.renvitec.widget.view.RadioScaleView

class RadioScaleItemDecoration(private val scaleView: RadioScaleView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        super.getItemOffsets(outRect, position, parent)

        if (position != 0) return

        outRect.left = (scaleView.width - ScreenUtils.dpToPx(110f)) / 2
    }
}
