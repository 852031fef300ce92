/*
 * Shows the given message as a short toast.
 */
package app.listeners

import app.ui.popup.ToastCompat

object ShowErrorToast : (String) -> Unit {
    override fun invoke(it: String) {
        ToastCompat.createShort(it).show()
    }

}
