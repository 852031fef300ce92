package app.follow.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import app.util2.DeviceInfo2

class RoundedOutlineProvider() : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Rounds the view's full current bounds, using DeviceInfo2.getCachedInt(8) as the radius.
        outline.setRoundRect(0, 0, view.width, view.height, DeviceInfo2.getCachedInt(8).toFloat())
    }

}
