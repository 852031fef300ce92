/*
 * Shows the short reset-success toast; SpResetParser posts it to the main thread.
 */
package app.crash

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

internal object ShowResetSuccessToast : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShortRes(R.string.bg5)
    }
}
