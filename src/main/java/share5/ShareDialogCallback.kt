package share5

import app.share.listener.ShareListener

/**
 * What the panel's channels report, passed on to the dialog's callback. Starting a share forwards
 * first, then closes the panel; results, cancels and failures forward without dismissing.
 */
class ShareDialogCallback(private val dialog: ShareDialogFragment) : ShareListener {
    override fun onShareStart(channel: String?) {
        dialog.callback?.onStart(channel)
        dialog.dismissAllowingStateLoss()
    }

    override fun onShareSuccess(channel: String?, result: Any?) {
        dialog.callback?.onAction(channel, result)
    }

    override fun onShareCancel(channel: String?) {
        dialog.callback?.onCancel(channel)
    }

    override fun onShareFail(channel: String?, message: String?) {
        dialog.callback?.onError(channel, message)
    }
}
