package share.listener

import app.share3.ShareChannel

/** How a share channel reports its outcome to the panel that started it. */
interface ShareCallback {
    fun onShareSuccess(shareChannel: ShareChannel, shareMsg: String?)

    fun showError(message: String)
}
