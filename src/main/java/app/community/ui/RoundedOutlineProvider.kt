/*
 * Clips a view to a rounded rectangle covering its current full size, with the corner radius taken
 * from DeviceInfo2.getCachedInt(8).
 */
package app.community.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.DeviceInfo2

class RoundedOutlineProvider: ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, DeviceInfo2.getCachedInt(8).toFloat())
    }
}
