package share5

import share.listener.ShareListener

class ShareDialogCallback(private val dialog: ShareDialogFragment) : ShareListener {
    override fun onChannelPrepared(channel: String?) {

    }

    /**
     * Selecting forwards first, then closes the panel; results and errors forward without
     * dismissing, and prepared events are dropped.
     */
    override fun onChannelSelected(channel: String?) {
        dialog.callback?.onChannelSelected(channel)
        dialog.dismissAllowingStateLoss()
    }

    override fun onShareResult(channel: String?, link: String?) {
        dialog.callback?.onShareResult(channel, link)
    }

    override fun onShareError(channel: String?, error: Any?) {
        dialog.callback?.onShareError(channel, error)
    }
}
