package app.fiction.reader

import android.graphics.Point

/**
 * Callback that receives a single selected Point.
 */
interface PointListener {
    fun onPointSelected(point: Point)
}
