/*
 * A RecyclerView with two switches: flingAble turns fling gestures off, and ignoredPosition names
 * one position whose smooth-scroll requests are dropped.
 */
package mobi.renvitec.userlevel.widget.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class FlingerRecyclerView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : RecyclerView(
    context,
    attributeSet
) {
    var flingAble: Boolean = true
    /**
     * -1 matches no adapter position, so by default no smooth scroll is skipped.
     */
    var ignoredPosition: Int = -1

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // When fling is off, false is returned, so no fling is started.
        return if (flingAble) super.fling(velocityX, velocityY) else false
    }

    override fun smoothScrollToPosition(position: Int) =
        if (position == ignoredPosition) {
            // scrolling to the ignored position is skipped
        } else {
            super.smoothScrollToPosition(position)
        }
}
