/*
 * Shows the short reset-failed toast; SpResetParser posts it to the main thread.
 */
package app.crash

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

internal object ShowResetFailedToast : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShortRes(R.string.a5f)
    }
}
