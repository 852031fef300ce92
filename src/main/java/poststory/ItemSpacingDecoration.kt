/*
 * Adds the same gap around every RecyclerView item: 12 dp on the left and right and 8 dp on the
 * top and bottom, converted to pixels by DeviceInfo2 on each offset query.
 */
package poststory

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontalSpacing = DeviceInfo2.dpToPx(12) // 左右间距
        val verticalSpacing = DeviceInfo2.dpToPx(8) // 上下间距
        outRect.set(
            horizontalSpacing,
            verticalSpacing,
            horizontalSpacing,
            verticalSpacing
        )
    }
}
