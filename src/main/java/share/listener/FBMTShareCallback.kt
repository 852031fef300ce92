/*
 * Maps Facebook SDK share results onto the app's ShareCallback for one channel. Success reports
 * the channel with no message. Errors pass on the exception text. Cancel only posts a debug log to
 * the main thread.
 */
package share.listener

import app.share3.ShareChannel
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import app.util2.logDebug
import handler.WorkerHelper

class FBMTShareCallback(val callback: ShareCallback, val shareChannel: ShareChannel) :
    FacebookCallback<Sharer.Result> {
    override fun onCancel() {
        WorkerHelper.runOnMainThread(ShareCanceledAction)
    }

    override fun onError(error: FacebookException) {
        // A null localized message falls back to a fixed text, so showError always gets a string.
        callback.showError(error.localizedMessage ?: "unknown error")
    }

    override fun onSuccess(result: Sharer.Result) {
        callback.onShareSuccess(shareChannel, null)
    }
}

/** The share callback has no cancel outcome: a cancelled Facebook share is only logged. */
private object ShareCanceledAction : () -> Unit {
    override fun invoke() {
        logDebug { "facebook share cancelled" }
    }
}
