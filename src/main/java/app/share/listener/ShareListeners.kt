package app.share.listener

/**
 * Helpers for optional share listeners.
 */
object ShareListeners {
    /**
     * A listener that passes every call on to [listener], or does nothing when it is null, so
     * channels always get a listener to report to.
     */
    @JvmStatic
    fun wrap(listener: ShareListener?): ShareListener = object : ShareListener {
        override fun onShareStart(channel: String?) {
            listener?.onShareStart(channel)
        }

        override fun onShareSuccess(channel: String?, result: Any?) {
            listener?.onShareSuccess(channel, result)
        }

        override fun onShareCancel(channel: String?) {
            listener?.onShareCancel(channel)
        }

        override fun onShareFail(channel: String?, message: String?) {
            listener?.onShareFail(channel, message)
        }

        override fun onSuccess(channel: String?, result: Any?) {
            listener?.onSuccess(channel, result)
        }

        override fun onError(channel: String?, message: String?) {
            listener?.onError(channel, message)
        }

        override fun onFailure(channel: String?, message: String?) {
            listener?.onFailure(channel, message)
        }
    }
}
