/*
 * Shows a long debug toast saying that all flagged words were cleared.
 */
package app.contribution3

import app.ui.popup.ToastCompat

object ClearAllSuccessLog : () -> Unit {
    override fun invoke() {
        ToastCompat.showLong("debug: " + "清空全部错词成功")
    }
}
