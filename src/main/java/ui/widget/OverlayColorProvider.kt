/*
 * Supplies dark gray with alpha 0xCC, about 80% opaque, parsed anew on each call.
 */
package ui.widget

import android.graphics.Color

object OverlayColorProvider : () -> Int {
    override fun invoke() = Color.parseColor("#CC333333")
}
