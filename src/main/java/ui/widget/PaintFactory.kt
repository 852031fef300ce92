/*
 * Singleton supplier returning a new default Paint on each call, so callers never share one.
 */
package ui.widget

import android.graphics.Paint

object PaintFactory : () -> Paint {
    override fun invoke() = Paint()
}
