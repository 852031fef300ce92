/*
 * Bundles a channel's display info, the ShareChannel handler, and the content of type T that the
 * handler takes.
 */
package app.share4

import app.share.channel.ShareChannel

import mobi.renvitec.share.models.ShareChannelInfo

class ShareChannelItem<T : Any>(
    val channelInfo: ShareChannelInfo,
    val handler: ShareChannel<T>,
    val content: T
)
