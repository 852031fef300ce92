/*
 * Shares content to one messaging app through an Android chooser, launched on GlobalScope. Inside
 * the coroutine, a hashtag is chosen and appended to the text, and a remote topic may then replace
 * that text. When there is no link, or the content is a screenshot, the image is saved to the
 * gallery and attached through FileProvider. The share event is logged before any of this work, so
 * it is recorded even when the coroutine later fails.
 */
package app.share.channel

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.lifecycle.MiscUtils
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.util2.AppHelper
import app.util2.ImageLoader
import app.diagnostics2.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.EmptyCoroutineContext
import mobi.renvitec.share.models.ShareContent
import share4.SharePlatform
import share4.getSceneTopic

class LineShareChannel : ShareChannel<ShareContent>() {

    override fun share(
        context: Context,
        content: ShareContent,
        shareListener: ShareListener
    ) {
        MiscUtils.logShareEvent("share-line", content.customDataMap)
        // The block is a suspend lambda because updateContentFromRemote suspends; every step below
        // runs inside the launched coroutine, not on the caller's stack.
        val block: suspend CoroutineScope.() -> Unit = {
            var text =
                if (!content.topicName.isNullOrEmpty()) {
                    "#${content.topicName}"
                } else if (AppHelper.isAdEnabled()) {
                    "#comichub"
                } else if (AppHelper.isDevBuild()) {
                    "#storyhub"
                } else {
                    AppHelper.isOfficialBuild()
                    "#readhub"
                }
            var shareText = content.content ?: ""
            if (shareText.isNotEmpty() && !shareText.contains(text)) {
                // With text "Read this" and topic "Foo" the result is "Read this #Foo". Text that
                // already contains "#Foo" is left as is, and empty text stays empty, without a
                // tag.
                shareText = "$shareText $text"
            }
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.setPackage("jp.naver.line.android")
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            sendIntent.type = "text/plain"

            updateContentFromRemote(content, sendIntent)

            val url = content.url
            val imgUrl = content.imgUrl
            if ((url.isNullOrEmpty()
                        || content.isScreenShot)
                && (imgUrl != null) && imgUrl.isNotEmpty()
            ) {
                // This branch runs only with a non-empty imgUrl, and only when the url is empty or
                // the content is a screenshot.
                sendIntent.type = "image/*"
                val shareImgUri = ImageLoader.parseUri(imgUrl)
                val savedUri = ImagesUtil.saveToGallery(shareImgUri)
                if (savedUri != null) {
                    // toFile() throws IllegalArgumentException unless savedUri has the file
                    // scheme. getUriForFile throws if the file lies outside the paths configured
                    // for the "<package>.provider" authority.
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        savedUri.toFile()
                    )
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                }
            }
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(
                Intent.createChooser(
                    sendIntent,
                    "Share to"
                )
            )
        }
        // The job runs on GlobalScope, so it is not cancelled when the calling screen goes away.
        // A failure is logged and the share is dropped.
        GlobalScope.launchSafely(EmptyCoroutineContext, block)
    }


    /**
     * getSceneTopic is called with the Line platform. A null result leaves the intent untouched.
     */
    suspend fun updateContentFromRemote(content : ShareContent, sendIntent: Intent) {
        val it = getSceneTopic(
            content, SharePlatform.Line
        )
        if (it != null) {
            // With topic X and url U the text becomes "X", a newline, then U. With no url it is
            // just X.
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                if (content.url.isNullOrEmpty()) "$it" else "$it\n${content.url}"
            )
            Log.d("TAG", "updateContentFromRemote: line it = ${it}\n${content.url}")
        }
    }

    override fun getContentClass() = ShareContent::class.java
}
