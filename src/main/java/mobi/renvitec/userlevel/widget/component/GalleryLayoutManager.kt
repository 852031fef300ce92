package mobi.renvitec.userlevel.widget.component

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out in one row (or column) like a gallery: the snap helper centres one item at a
 * time, and the item that comes to rest in the centre is the selected one.
 */
class GalleryLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {

    /** Hears a tap on one of the gallery's items. */
    fun interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView, view: View, position: Int)
    }

    /** The list this manager is set on; the selection is read from it. */
    var recyclerView: RecyclerView? = null

    /** Selected when the items are first laid out. */
    var initialSelectedPosition = 0

    var selectedPosition = RecyclerView.NO_POSITION
        private set

    /** Told the position of each item that comes to rest in the centre. */
    var onItemSelectedListener: ((Int) -> Unit)? = null

    val snapHelper = LinearSnapHelper()

    /** Add to the list: when a scroll ends, the centred item becomes the selection. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = snapHelper.findSnapView(this@GalleryLayoutManager) ?: return
                select(getPosition(snapView))
            }
        }
    }

    private var initialSelectionDone = false

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (!initialSelectionDone && itemCount > 0) {
            initialSelectionDone = true
            val position = initialSelectedPosition.coerceIn(0, itemCount - 1)
            recyclerView?.post { recyclerView?.smoothScrollToPosition(position) }
            select(position)
        }
    }

    private fun select(position: Int) {
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) return
        selectedPosition = position
        onItemSelectedListener?.invoke(position)
    }
}
