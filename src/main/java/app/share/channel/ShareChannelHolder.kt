package app.share.channel

import app.fiction.model.FictionDetailResponse.FictionInfo

/**
 * Holds a shared [ShareChannel] instance.
 */
class ShareChannelHolder : ShareChannel<FictionInfo>() {

    companion object {
        @JvmField
        var channel: ShareChannel<*>? = null
    }

}
