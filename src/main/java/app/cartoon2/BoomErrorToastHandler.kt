/*
 * Shows the given message, which may be null, as a short toast.
 */
package app.cartoon2

import app.ui.popup.ToastCompat

import kotlin.jvm.internal.Lambda

object BoomErrorToastHandler : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(r: String?) {
        ToastCompat.createShort(r).show()
    }
}
