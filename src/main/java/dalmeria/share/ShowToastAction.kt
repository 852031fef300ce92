/*
 * Shows the given text as a long toast through ToastCompat.
 */
package dalmeria.share

import app.ui.popup.ToastCompat

object ShowToastAction : (String) -> Unit {

    override fun invoke(it: String) {
        ToastCompat.showLong(it)
    }
}
