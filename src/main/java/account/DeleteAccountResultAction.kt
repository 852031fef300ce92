/*
 * Handles a response for MailboxAuthenticationFragment. On success it opens the current user's
 * deleteAccountUrl when that URL is non-empty, then finishes the host activity. On failure it
 * shows the response message as a short toast.
 */
package account

import app.callbacks3.BaseResponse
import app.core2.UserManager
import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import app.util2.ApiRequests

class DeleteAccountResultAction(private val fragment: MailboxAuthenticationFragment) : (BaseResponse) -> Unit {

    override fun invoke(result: BaseResponse) {
        if (ApiRequests.isSuccessResponse(result)) {
            val userInfo = UserManager.currentUser
            val url = userInfo?.data?.deleteAccountUrl
            if (!url.isNullOrEmpty()) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null)
            }
            // Runs whether or not a URL was opened, and does nothing if the fragment has no
            // activity.
            fragment.activity?.finish()
        } else {
            ToastCompat.createShort(result.message).show()
        }
    }
}
