/*
 * Gives each list item 12 dp on its left and right and 8 dp above and below. Top and bottom
 * offsets add up, so neighbouring items sit 16 dp apart.
 */
package contentlist.dialogfiction

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(DeviceInfo2.dpToPx(12), DeviceInfo2.dpToPx(8), DeviceInfo2.dpToPx(12), DeviceInfo2.dpToPx(8))
    }
}
