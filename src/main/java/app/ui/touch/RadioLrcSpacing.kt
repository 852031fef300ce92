/*
 * Sets insets for each lyric row: half the view height above the first row and below the last, so
 * each can reach the vertical centre, 24 × scale below every other row, and 42 × scale on the left
 * and right.
 */
package app.ui.touch

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mobi.renvitec.community.view.RadioLrcView

class RadioLrcSpacing(private val radioView: RadioLrcView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base ItemDecoration's default for this overload calls the position-based overload
        // below.
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        // Clears all sides so only the insets set below apply.
        outRect.set(0, 0, 0, 0)
        when (position) {
            0 -> {
                val firstView = when (val layoutManager = parent.layoutManager) {
                    !is LinearLayoutManager -> null
                    else -> layoutManager.findViewByPosition(0)
                }
                outRect.top = radioView.height / 2
            }
        }
        // With scale 1.5, rows are 36 px apart and the side margins are 63 px.
        outRect.bottom = if (position == radioView.data.size - 1) {
            radioView.height / 2
        } else {
            (24 * radioView.scale).toInt()
        }
        outRect.left = (42 * radioView.scale).toInt()
        outRect.right = (42 * radioView.scale).toInt()
    }
}
