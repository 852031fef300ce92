/*
 * Marks whether a scene shares content or an image, and holds the default channel list each type
 * offers.
 */
package app.share3

enum class ShareType {
    CONTENT,
    IMAGE;

    companion object {
        val defaultContentChannels = listOf(
            ShareChannel.INS, ShareChannel.FACEBOOK, ShareChannel.TWITTER, ShareChannel.WHATSAPP,
            ShareChannel.LINE, ShareChannel.MESSENGER, ShareChannel.LINK,
            ShareChannel.FRIENDS, ShareChannel.GROUP
        )

        /**
         * Puts SAVE first and adds MOMENT, but leaves out LINK, which only the content list
         * offers.
         */
        val defaultImageChannels = listOf(
            ShareChannel.SAVE, ShareChannel.INS, ShareChannel.FACEBOOK, ShareChannel.TWITTER, ShareChannel.WHATSAPP,
            ShareChannel.LINE, ShareChannel.MESSENGER, ShareChannel.FRIENDS, ShareChannel.GROUP, ShareChannel.MOMENT
        )
    }
}
