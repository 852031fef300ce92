/*
 * Shows a short toast for a submit result, and on success first asks the view model to reload
 * invite info.
 */
package app.invite.ui

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import mobi.renvitec.share.activity.InviteActivity

class SubmitResultObserver(private val activity: InviteActivity) : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
        if (t) {
            activity.viewModel.loadInviteInfo()
        }
        ToastCompat.createShortRes(if (t) R.string.aii else R.string.ar_).show()
    }
}
