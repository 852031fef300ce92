/*
 * Shows each delivered message as a short ToastCompat toast.
 */
package app.passport

import app.ui.popup.ToastCompat

internal object ToastConsumer : (String?) -> Unit {
    override fun invoke(msg: String?) {
        ToastCompat.createShort(msg).show()
    }
}
