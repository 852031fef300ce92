/*
 * Pairs a channel's display info with its share handler and the content to send; share reports the
 * start under the channel name before handing off.
 */
package share5

import android.content.Context
import app.share.channel.ShareChannel
import app.share.listener.ShareListener
import mobi.renvitec.share.models.ShareChannelInfo

class ShareChannelItem<T>(
    val channelInfo: ShareChannelInfo,
    val handler: ShareChannel<T>,
    val content: T
) {

    fun share(context: Context, listener: ShareListener) {
        listener.onShareStart(channelInfo.channelName)
        handler.share(context, content, listener)
    }
}
