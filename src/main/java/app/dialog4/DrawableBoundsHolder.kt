/*
 * Abstract base that creates a topics manager target.
 */
package app.dialog4

import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.topics.TopicsManagerBase

abstract class DrawableBoundsHolder {

    abstract fun createTarget(): TopicsManagerBase

    companion object {
        @JvmStatic
        fun setBoundsToIntrinsic(drawable: Drawable) {
            // An intrinsic size of -1, meaning none, is copied into the bounds unchanged.
            drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }
}
