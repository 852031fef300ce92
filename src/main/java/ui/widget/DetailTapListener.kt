/*
 * Turns a single tap inside a centered band of the detail view into a call of onClick on the item
 * at the view's current position.
 */
package ui.widget

import android.view.GestureDetector
import android.view.MotionEvent
import app.util2.DeviceInfo2
import mobi.renvitec.widget.view.DetailHighLightView

class DetailTapListener(private val detailView: DetailHighLightView) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // The band is getCachedInt(114) wide, centered, and below getCachedInt(70); width 1080
        // with a value of 300 gives x between 390 and 690.
        val detailLeft = (detailView.width - DeviceInfo2.getCachedInt(114)) / 2
        val detailRight = (detailView.width + DeviceInfo2.getCachedInt(114)) / 2
        val detailTop = DeviceInfo2.getCachedInt(70)

        if (e.x > detailLeft && e.x < detailRight && e.y > detailTop) {
            // getOrNull and ?. make an out-of-range position or a missing onClick do nothing.
            detailView.items.getOrNull(detailView.position)?.onClick?.invoke()
        }
        return super.onSingleTapUp(e)
    }
}
