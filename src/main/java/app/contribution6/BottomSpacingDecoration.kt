package app.contribution6

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.util2.DeviceInfo2

/**
 * Adds bottom spacing below the last item of the list.
 */
internal class BottomSpacingDecoration(
    private val list: RecyclerView
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State
    ) {
        val viewLayoutPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // The count comes from the list given at construction, not from the recyclerView passed in.
        val adapter = list.getAdapter() as? BaseBinderAdapter<*>
        val itemCount = if (adapter != null) adapter.data.size else 0
        // Only the last position gets 74dp of bottom space. With no adapter the count is 0, so the
        // target is -1 and no item matches.
        if (viewLayoutPosition == itemCount - 1) {
            rect.bottom = DeviceInfo2.dpToPx(74)
        }
    }
}
