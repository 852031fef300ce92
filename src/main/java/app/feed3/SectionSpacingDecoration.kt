/*
 * Adds vertical spacing around list items, leaving the first item flush.
 */
package app.feed3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2

class SectionSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        if (lp.viewLayoutPosition != 0) { //首个不加padding
            // Every item after position 0 gets 15 dp above and below, converted to pixels.
            outRect.top = DeviceInfo2.dpToPx(15)
            outRect.bottom = DeviceInfo2.dpToPx(15)
        }
    }
}
