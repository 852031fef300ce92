/*
 * Opens the page for one chat segment. It builds a route URL from the content, episode and segment
 * ids, plus the page language when set. It then resolves the URL to an intent and attaches a
 * SegmentContentBean built from the message and its character. The activity is started for a
 * result.
 */
package contribution.editor

import android.text.TextUtils
import belnotra.BasePageActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import app.comic.model.ChatMessage
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.util2.AppHelper
import com.toon.novel.ease.R
import contribution.CharacterCache
import app.click.DoubleClickGuard
import mobi.renvitec.widget.view.SegmentContentBean

class SegmentContentNavigator {
    companion object {
        @JvmStatic
        fun openSegmentContent(
            activity: BasePageActivity,
            contentId: String,
            episodeId: String,
            chatMessage: ChatMessage,
        ) {
            // Ignores taps that come too close together, so the page is not opened twice.
            if (DoubleClickGuard.isFastClick()) return
            val args = bundleOf("contentId" to contentId, "episodeId" to episodeId).also {
                it.putString("segmentId", chatMessage.id.toString())
                val pageLanguage = activity.pageLanguage
                if (!TextUtils.isEmpty(pageLanguage)) {
                    it.putString("_language", pageLanguage)
                }
            }
            val url = Router.buildUrlFromResource(R.string.bkh, args)
            // When the URL does not resolve to an intent, the method does nothing.
            ActivityUrlHandler().resolve(activity, url.toUri())?.let { intent ->
                var name: String = activity.getString(R.string.ars)
                var avatarUrl: String? = null
                // The name starts as a default string and is replaced by the character's name when
                // that is non-null. A character type of -1 or 3 then overrides it with a fixed
                // string. No character found leaves the default and a null avatar.
                val character = CharacterCache.findCharacter(chatMessage.characterId)
                character?.run {
                    name = this.name ?: name
                    avatarUrl = this.avatarUrl
                    name = when (this.type) {
                        -1 -> activity.getString(R.string.ars)
                        3 -> activity.getString(R.string.fb)
                        else -> name
                    }
                }
                // Only type 4 counts as media, and only then is a duration passed in the bean's
                // fifth argument. Other types pass 0 there.
                val isMedia = chatMessage.type == 4
                // Type 3 messages show a fixed string instead of their own content.
                val content = when (chatMessage.type) {
                    3 -> {
                        AppHelper.getContext().getString(R.string.a5t)
                    }
                    else -> {
                        chatMessage.content
                    }
                }
                val obj = SegmentContentBean(
                    name,
                    avatarUrl,
                    content,
                    if (chatMessage.imageFilePath != null) chatMessage.imageFilePath else chatMessage.imagePath,
                    if (chatMessage.type == 4) chatMessage.mediaDuration else 0,
                    isMedia, chatMessage.type, chatMessage.imagePath,
                    chatMessage.imageWidth,
                    chatMessage.imageHeight,
                    chatMessage.mediaPath,
                    chatMessage.mediaDuration
                )
                intent.putExtra("bean", obj)
                // Uses request code 100, which the activity's result handling has to match.
                activity.startActivityForResult(intent, 100)
            }
        }
    }
}
