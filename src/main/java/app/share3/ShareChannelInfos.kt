package app.share3

import mobi.renvitec.share.models.ShareChannelInfo

/**
 * The share sheet entry of the channel whose channelId is [channelName]: the id, icon and label
 * that [ShareChannel] gives it. Throws for a name that no channel has.
 */
fun generateShareChannelInfo(channelName: String): ShareChannelInfo {
    val channel = ShareChannel.values().first { it.channelId == channelName }
    return ShareChannelInfo(channel.channelId, channel.channelIconRes, channel.channelNameRes)
}
