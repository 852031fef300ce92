package app.dialog

import android.view.View
import app.nav.Router

/**
 * Tapping the popup's description opens its click url, when there is one, and closes the popup.
 */
class PopupClickListener(
    private val dialog: PopupDialog,
    private val clickUrl: String?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!clickUrl.isNullOrEmpty()) {
            Router.openUrl(v.context, clickUrl)
        }
        dialog.dismiss()
    }
}
