package app.push.channel.impl

import android.content.Context
import app.push.channel.PushConfig

/**
 * A vendor push channel. [start] brings the vendor's push service up and reports whether it is
 * available on this device; [stop] turns it off again.
 */
abstract class ChannelChain : ChainBase() {
    abstract fun start(context: Context, config: PushConfig): Boolean

    abstract fun stop(context: Context, channelId: String)

    /** A plain link of the chain, carrying no channel. */
    class Node : ChainBase()
}
