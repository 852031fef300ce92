/*
 * When invoked, shows the short toast for string resource b_y.
 */
package app.altazo

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

class ShowErrorToast : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShortRes(R.string.b_y)
    }
}
