/*
 * Builds and shows share targets. appendShareChannel tags a content's link with the chosen channel
 * id. createChannelItem maps a channel name to display info, a handler and the content that
 * handler takes. showSharePanel turns a list of channel names into a grid dialog, or reports an
 * error when none resolve. The two appendShareChannel overloads apply the same rules to different
 * content types.
 */
package share5

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.share3.generateShareChannelInfo
import app.buffer.CollectionUtils2
import app.diagnostics2.EventReporter
import app.error.ErrorMessage
import app.share.channel.ChatShareChannel
import app.share.channel.ClipboardShareChannel
import app.share.channel.FacebookImageShareChannel
import app.share.channel.FeedbackShareChannel
import app.share.channel.InstagramShareChannel
import app.share.channel.LineShareChannel
import app.share.channel.PostImageShareChannel
import app.share.channel.SaveImageShareChannel
import app.share.channel.TwitterShareChannel
import app.share.channel.WhatsAppShareChannel
import app.share.listener.ShareListener
import app.share.listener.ShareListeners
import app.share2.ShareContentType
import com.toon.novel.ease.R
import mobi.renvitec.share.models.ChatShareContent
import mobi.renvitec.share.models.ShareChannelInfo
import mobi.renvitec.share.models.ShareContent
import share.model.ShareContent2

object ShareHelper {

    // Tags the share URL with the channel unless it already carries one
    fun appendShareChannel(shareContent: ShareContent, channelId: String?): ShareContent {
        val url = shareContent.url
        try {
            val uri = Uri.parse(url)
            val base = url?.substringBefore('#')
            val frag = url?.substring(base?.length ?: 0) ?: ""
            when {
                !TextUtils.isEmpty(uri.query) -> {
                    // A link that already carries a non-empty _share_channel is left as it is, so
                    // tagging twice adds nothing.
                    if (TextUtils.isEmpty(uri.getQueryParameter("_share_channel"))) {
                        shareContent.url = "$base&_share_channel=$channelId$frag"
                    }
                }
                else -> {
                    shareContent.url = "$base?_share_channel=$channelId$frag"
                }
            }
        } catch (th: Throwable) {
            ErrorMessage(th, null)
        }
        return shareContent
    }

    /** The same tagging for a share panel's content, on its web link. */
    fun appendShareChannel(shareContent: ShareContent2, channelId: String?): ShareContent2 {
        val url = shareContent.clickUrl
        try {
            val uri = Uri.parse(url)
            val base = url?.substringBefore('#')
            val frag = url?.substring(base?.length ?: 0) ?: ""
            // Same rules as the url overload: with a query, the tag is appended with '&' only when
            // absent; without one, it is added after '?', ahead of any fragment.
            if (!TextUtils.isEmpty(uri.query)) {
                if (TextUtils.isEmpty(uri.getQueryParameter("_share_channel"))) {
                    shareContent.clickUrl = "$base&_share_channel=$channelId$frag"
                }
            } else {
                shareContent.clickUrl = "$base?_share_channel=$channelId$frag"
            }
        } catch (th: Throwable) {
            ErrorMessage(th, null)
        }
        return shareContent
    }

    @JvmStatic
    fun createChannelItem(channel: String, shareContent: ShareContent): ShareChannelItem<*>? {
        when (channel) {
            "whatsapp" -> {
                val info =
                    generateShareChannelInfo("whatsapp")
                val shareChannel = WhatsAppShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "facebook" -> {
                val info =
                    generateShareChannelInfo("facebook")
                val shareChannel = FacebookImageShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "twitter" -> {
                // whatsapp, facebook, instagram and line take their info from
                // generateShareChannelInfo; twitter, clipboard and all the channels below build
                // theirs in place from drawable and string resources.
                val info =
                    ShareChannelInfo(null, R.drawable.avf, R.string.b7c)
                val shareChannel = TwitterShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "instagram" -> {
                val info =
                    generateShareChannelInfo("instagram")
                val shareChannel = InstagramShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "line" -> {
                val info =
                    generateShareChannelInfo("line")
                val shareChannel = LineShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "clipboard" -> {
                val info =
                    ShareChannelInfo("clipboard", R.drawable.av7, R.string.b74)
                val shareChannel = ClipboardShareChannel()
                return ShareChannelItem(info, shareChannel, shareContent)
            }
            "translator_community" -> {
                when {
                    (shareContent).imgUrl != null -> {
                        val info =
                            ShareChannelInfo(
                                "translator_community",
                                R.drawable.avd,
                                R.string.bev
                            )
                        val shareChannel = PostImageShareChannel()
                        return ShareChannelItem(info, shareChannel, shareContent)
                    }
                }
            }
            "trend" -> {
                when {
                    (shareContent).imgUrl != null -> {
                        val info =
                            ShareChannelInfo("trend", R.drawable.ave, R.string.b7b)
                        val shareChannel = PostImageShareChannel()
                        return ShareChannelItem(info, shareChannel, shareContent)
                    }
                }
            }
            "feedback" -> {
                // This channel's content is the image URL alone rather than the whole share
                // content, so its handler receives just the URL.
                val imgUrl = shareContent.imgUrl
                when {
                    imgUrl != null -> {
                        val info =
                            ShareChannelInfo(null, R.drawable.av3, R.string.b7h)
                        val shareChannel = FeedbackShareChannel()
                        return ShareChannelItem(
                            info,
                            shareChannel,
                            imgUrl
                        )
                    }
                    else -> return null
                }
            }
            "chatsingle" -> {
                // Both chat channels send a ChatShareContent converted from the share content as
                // an image share; chatgroup differs only in the true passed to its handler.
                val newContent =
                    ChatShareContent.fromShareContent(shareContent, ShareContentType.Image)
                val info =
                    ShareChannelInfo("chatsingle", R.drawable.auy, R.string.b73)
                val shareChannel = ChatShareChannel()
                return ShareChannelItem(info, shareChannel, newContent)
            }
            "chatgroup" -> {
                val newContent =
                    ChatShareContent.fromShareContent(shareContent, ShareContentType.Image)
                val info =
                    ShareChannelInfo("chatgroup", R.drawable.auw, R.string.b72)
                val shareChannel = ChatShareChannel(true)
                return ShareChannelItem(info, shareChannel, newContent)
            }
            "save" -> {
                when {
                    (shareContent).imgUrl != null -> {
                        val info =
                            ShareChannelInfo(null, R.drawable.av0, R.string.b7i)
                        val shareChannel = SaveImageShareChannel()
                        return ShareChannelItem(info, shareChannel, shareContent)
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun showSharePanel(
        context: Context?,
        shareChannels: List<String>?,
        shareTargetResolver: ShareTargetResolver?,
        shareListener: ShareListener?
    ) {
        // Logs the panel event on every call, before checking whether any channel resolves.
        EventReporter.logEvent("分享弹窗")
        // Channel names that no share channel has are left out of the panel.
        val channelItems = shareChannels?.mapNotNull { runCatching { generateShareChannelInfo(it) }.getOrNull() }
        // A null or empty channel list, or one in which no name resolves, shows no dialog; the
        // listener, when present, gets an error instead.
        if (CollectionUtils2.isNotEmpty(channelItems)) {
            ShareGridDialog(
                context!!,
                channelItems,
                shareTargetResolver,
                ShareListeners.wrap(shareListener)
            ).show()
        } else if (shareListener != null) {
            shareListener.onError("", "Unsupported Channels")
        }
    }
}
