package app.push.channel

import android.content.Context
import app.push.channel.impl.ChannelChain

/**
 * Keeps the vendor push channels that were registered, by channel id. A channel whose service is
 * not available on the device is not kept.
 */
class ChannelManager private constructor() {

    class ChannelItem(val channelId: String, val config: PushConfig, val callback: ChannelChain?)

    val channels: MutableMap<String, ChannelItem> = LinkedHashMap()

    @Synchronized
    fun register(context: Context, channelClass: Class<out ChannelChain>, config: PushConfig) {
        if (channels.containsKey(config.channelId)) return
        val channel = channelClass.getDeclaredConstructor().newInstance()
        if (!channel.start(context.applicationContext, config)) return
        channels[config.channelId] = ChannelItem(config.channelId, config, channel)
    }

    companion object {
        @JvmStatic
        val instance: ChannelManager by lazy { ChannelManager() }
    }
}
