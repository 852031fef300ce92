/*
 * Shows each message it receives as a short toast; EmailRegisterFragment uses it to show
 * toastMessage values.
 */
package account

import app.ui.popup.ToastCompat

object ToastAction : Function1<String, Unit> {
    override fun invoke(message: String) {
        ToastCompat.createShort(message).show()
    }
}
