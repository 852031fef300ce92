/*
 * Gives the expression list 14dp of left inset before the first item and 14dp of right inset after
 * the last item. Middle items get no offset.
 */
package app.cartoon2

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import app.util2.ScreenUtils

import mobi.renvitec.module.activity.CartoonBoomActivity

class RecyclerSpacingDecoration(val activity: CartoonBoomActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        if (position == 0) {
            outRect.left = ScreenUtils.dpToPx(14f)
        }
        // With a single item, position 0 is also the last, so it gets both insets.
        if (position == activity.expressionBoomAdapter.itemCount - 1) {
            outRect.right = ScreenUtils.dpToPx(14f)
        }
    }
}
