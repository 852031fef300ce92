/*
 * Sends chat share content into an in-app chat screen. After logging the event, it sends
 * signed-out users to sign-in. Otherwise, on a coroutine obtained from the hosting
 * FragmentActivity, it may rewrite the content's title from a remote lookup, then opens the screen
 * resolved from a built URL, passing the content as the "share_content" extra. The constructor
 * flag picks both the URL host string and the platform sent to the lookup, so one class serves
 * single and group chats. The title rewrite must finish before the intent is built, because the
 * same content object is attached afterwards.
 */
package app.share.channel

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MiscUtils
import app.core2.UserManager
import app.coroutine.lifecycleFlow
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.share.listener.ShareListener
import app.share2.ShareContentType
import share4.SharePlatform
import share4.ShareHelper
import share4.ShareScene
import app.splitinstall.SplitUtils
import app.util2.AppHelper
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.share.models.ChatShareContent

class ChatShareChannel(
    /**
     * 分享至群聊的渠道
     */
    private val isGroupChat: Boolean = false,
) : ShareChannel<ChatShareContent>() {

    override fun getContentClass(): Class<ChatShareContent> = ChatShareContent::class.java

    override fun share(context: Context, content: ChatShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-chat", content.customDataMap)
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
            return
        }
        // If the context does not resolve to a FragmentActivity, sharing stops silently and
        // shareListener is never called.
        val activity = SplitUtils.findActivity(context)
        if (activity !is FragmentActivity) {
            return
        }
        // The remote title lookup is a suspend call, so the rest of the share runs inside a
        // coroutine.
        activity.lifecycleFlow().launch {
            updateTitleFromRemote(content)
            val builder = UrlBuilder()
            val handler = ActivityUrlHandler()
            builder.setHost(context.getString(if (isGroupChat) R.string.bik else R.string.bhe))
            val url = builder.build()
            val intent = handler.resolve(context, Uri.parse(url))
            // When no screen handles the built URL, the share ends without any feedback.
            if (intent == null) {
                return@launch
            }
            intent.putExtra("share_content", content)
            activity.startActivity(intent)
        }
    }

    /**
     * Only image shares are retitled. The content needs integer "content_id" and "scene" entries,
     * and the scene is used as a ShareScene ordinal: 1 picks the second constant, and an
     * out-of-range value leaves the title untouched. A null remote result also leaves it
     * unchanged.
     */
    private suspend fun updateTitleFromRemote(content: ChatShareContent) {
        if (content.shareType != ShareContentType.Image) {
            return
        }
        val map = content.customDataMap
        val id = map?.get("content_id") as? Int ?: return
        val sceneInt = content.customDataMap?.get("scene") as? Int ?: return
        val scene = ShareScene.values().getOrNull(sceneInt) ?: return
        val platform = if (isGroupChat) SharePlatform.GroupChat else SharePlatform.SingleChat

        val title = ShareHelper.requestShareContent(id, scene, platform)
        if (title != null) {
            val shareTitle = buildString {
                // The flavour checks still run, but this channel always tags with the same topic.
                AppHelper.isAdEnabled()
                AppHelper.isDevBuild()
                AppHelper.isOfficialBuild()
                // Example: a remote title "Ch 3" and suffix "#x" become "Ch 3 #pageverse #x", then
                // a newline and the click URL. The suffix is added only if the tag lacks it.
                var tag = "$title #pageverse"
                val suffix = shareTagSuffix()
                if (tag.isNotEmpty() && !suffix.isNullOrEmpty()) {
                    if (!tag.contains(suffix)) {
                        tag = "$tag $suffix"
                    }
                }
                append(tag)
                append('\n')
                append(content.clickUrl)
            }
            content.title = shareTitle
        }
    }
}
