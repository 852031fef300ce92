/*
 * Shows the given message as a long toast; the body calls no suspending function.
 */
package app.comment.input

import app.ui.popup.ToastCompat

    class ShowMessageCoroutine(
        private val message: String?
    ) {

        suspend operator fun invoke() {
            ToastCompat.showLong(message)
        }
    }
