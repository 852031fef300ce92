package app.ui.content

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list to each target position it receives; negative positions are ignored. */
internal class ScrollPositionObserver(private val recyclerView: RecyclerView) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position >= 0) {
            recyclerView.scrollToPosition(position)
        }
    }
}
