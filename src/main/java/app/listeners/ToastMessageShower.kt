/*
 * Shows the given message as a short toast.
 */
package app.listeners

import app.ui.popup.ToastCompat

object ToastMessageShower : Function2<Boolean, String, Unit> {
    override fun invoke(p1: Boolean, message: String) {
        ToastCompat.createShort(message).show()
    }
}
