package app.support

import android.content.Context
import app.ui.popup.ToastCompat

/** Builds the app's custom toasts. */
object ToastHelper {

    /** A toast for [context] placed by [gravity] and the given offsets; the caller sets its view. */
    @JvmStatic
    fun createToast(context: Context, gravity: Int, xOffset: Int, yOffset: Int): ToastCompat {
        val toast = ToastCompat(context)
        toast.setGravity(gravity, xOffset, yOffset)
        return toast
    }
}
