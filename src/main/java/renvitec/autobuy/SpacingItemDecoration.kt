/*
 * Gives each list item a fixed 16dp margin on all four sides.
 */
package renvitec.autobuy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Neighbouring offsets add up: one item's 16dp bottom plus the next item's 16dp top gives
        // a 32dp gap.
        outRect.left = DeviceInfo2.dpToPx(16)
        outRect.right = DeviceInfo2.dpToPx(16)
        outRect.top = DeviceInfo2.dpToPx(16)
        outRect.bottom = DeviceInfo2.dpToPx(16)
    }
}
