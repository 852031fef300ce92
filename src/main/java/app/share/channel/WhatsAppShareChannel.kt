/*
 * Sends share text to WhatsApp as a plain-text ACTION_SEND intent. share first tags the content
 * with the whatsapp channel, fixes the text and puts it on the intent. It then starts a coroutine
 * in which updateContentFromRemote may overwrite that text with server text before the activity
 * starts, so the remote request must finish first.
 */
package app.share.channel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MiscUtils
import app.diagnostics2.launchSafely
import app.share.listener.ShareListener
import share4.ShareHelper
import share4.SharePlatform
import share4.ShareScene
import app.util2.AppHelper
import app.util2.StringUtils2
import kotlinx.coroutines.GlobalScope
import mobi.renvitec.share.models.ShareContent

class WhatsAppShareChannel : ShareChannel<ShareContent>() {

    override fun share(context: Context, content: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-whatsapp", content.customDataMap)
        // url keeps its value from before appendShareChannel, so any copy of it inside
        // contentAndUrl is replaced by content.url as it stands after that call; if the call
        // leaves url unchanged, the replace has no effect.
        var url = content.url
        share5.ShareHelper.appendShareChannel(content, "whatsapp")
        if (!TextUtils.isEmpty(content.contentAndUrl) && !TextUtils.isEmpty(url) && content.contentAndUrl!!.contains(url!!)) {
            content.contentAndUrl = content.contentAndUrl!!.replace(url, content.url!!)
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.setPackage("com.whatsapp")
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // An empty contentAndUrl falls back to the bare URL.
        intent.putExtra(Intent.EXTRA_TEXT, if (StringUtils2.isEmpty(content.contentAndUrl)) content.url else content.contentAndUrl)
        ContentAndUrlMessage(content)

        GlobalScope.launchSafely {
            updateContentFromRemote(content, intent)
            context.startActivity(intent)
            // onSuccess is reached only when startActivity returns without throwing.
            shareListener.onSuccess("whatsapp", null)
        }
    }

    suspend fun updateContentFromRemote(content: ShareContent, intent: Intent) {
        val customData = content.customDataMap
        val contentId = customData?.get("content_id") as? Int
        // The stored int is used as an index into ShareScene.values(); one out of range counts as
        // missing.
        val scene = (content.customDataMap?.get("scene") as? Int)?.run { ShareScene.values().getOrNull(this) }
        if (scene == null || contentId == null) return
        val shareContent = ShareHelper.requestShareContent(contentId, scene, SharePlatform.WhatApp)
        if (shareContent != null) {
            AppHelper.isAdEnabled()
            AppHelper.isDevBuild()
            AppHelper.isOfficialBuild()
            // New text is the remote text, the tag and shareTagSuffix() when there is one, then the
            // URL on its own line when there is one.
            val suffix = shareTagSuffix()
            val tag = if (suffix.isNullOrEmpty()) "#novelease" else "#novelease $suffix"
            // For example, remote text "Read this", an empty suffix and url "U" give "Read this
            // #novelease", then "U" on the next line.
            intent.putExtra(Intent.EXTRA_TEXT, if (content.url.isNullOrEmpty()) "$shareContent $tag" else "$shareContent $tag\n${content.url}")
        }
    }

    override fun getContentClass(): Class<ShareContent> {
        return ShareContent::class.java
    }
}
