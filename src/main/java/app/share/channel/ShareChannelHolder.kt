package app.share.channel

/**
 * Holds a shared [ShareChannel] instance.
 */
class ShareChannelHolder {

    companion object {
        @JvmField
        var channel: ShareChannel<*>? = null
    }

}
