/*
 * Shows a short toast from a string resource; it is run as a main-thread task.
 */
package readmore

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

internal object ReadMoreErrorToast : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShortRes(R.string.b_y)
    }
}
