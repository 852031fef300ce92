/*
 * Selects the scale view's center item after a user drag. Dragging sets the selectable flag, and
 * the next idle state clears it and calls selectCenterItem once.
 */
package ui.widget

import androidx.recyclerview.widget.RecyclerView
import mobi.renvitec.widget.view.RadioScaleView

class RadioScaleScrollListener(private val scaleView: RadioScaleView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            scaleView.selectable = true
        }

        // Scrolls that settle without a preceding drag, such as programmatic ones, never trigger
        // selection.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scaleView.selectable) {
            scaleView.selectable = false
            scaleView.selectCenterItem()
        }
    }
}
