package app.fiction.reader

import android.graphics.Point
import mobi.renvitec.widget.recylerview.FictionContentRecyclerView

/**
 * Callback that receives a single selected Point. FictionContentFragment also hands it to its
 * FictionContentRecyclerView as the centre-tap listener.
 */
interface PointListener : FictionContentRecyclerView.CenterTapListener {
    fun onPointSelected(point: Point)
}
