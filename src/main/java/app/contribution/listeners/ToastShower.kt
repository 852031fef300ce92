/*
 * Shows each message as a short toast through ToastCompat.
 */
package app.contribution.listeners

import app.ui.popup.ToastCompat

object ToastShower : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        ToastCompat.showShort(msg)
    }
}
