/*
 * Builds in-app route URLs that post a message into a chat conversation. The message can be an
 * image, a title, or a card with title, subtitle, image and click link. Each method stops early
 * when the conversation id is null, reporting an error event. Otherwise it fills a Bundle of
 * conversation parameters, sets the host from one string resource and hands the built URL to
 * UrlHandlerRouter with no context or callback. sendImg suspends because a remote image is first
 * fetched through the Fresco pipeline and saved to a cache file, and the message then refers to
 * that local path.
 */
package app.conversation

import android.net.Uri
import android.os.Bundle
import app.dialog4.BitmapSaveSubscriber
import app.dialog4.ImagesUtil
import app.diagnostics2.ContinuationUtils.SafeResumeAction
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.AppHelper
import app.util2.SafeExecutor
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter

object ChatShareUtil {
    suspend fun sendImg(conversationId: String?, url: String?) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent(
                "conversationId is null when send image",
                "conversation",
                "ShareToChat"
            )
            return
        }
        // A null url returns silently with no event, unlike a null conversation id. A url not
        // starting with "http" is sent exactly as given, with no download.
        if (url == null) {
            return
        }
        var imageUrl = url
        val parseUrl = UrlBuilder()
        val params = Bundle()
        // The prefix check also matches "https" urls.
        if (url.startsWith("http")) {
            // Remote images are downloaded into a local cache file before sharing
            val file = ImagesUtil.createCacheFile(AppHelper.getContext(), url)
            // Any file already at this cache path is removed before the new download is written
            // there.
            if (file.exists()) {
                file.delete()
            }
            val uri = Uri.parse(url)
            val saveUri = Uri.fromFile(file)
            // Resumes either from BitmapSaveSubscriber or from the null-request branch. Only a
            // true result makes imageUrl the cache path; otherwise no message is sent.
            val saved: Boolean = suspendCancellableCoroutine { continuation ->
                val imageRequest: ImageRequest? = ImageRequest.fromUri(uri)
                if (imageRequest == null) {
                    // SafeResumeAction resumes the coroutine with false, so a URI that Fresco
                    // cannot turn into a request ends the call without sending anything.
                    SafeExecutor.createRethrowRunner()
                        .execute("Continuation.safeResume", SafeResumeAction(continuation, false))
                    return@suspendCancellableCoroutine
                }
                // With CallerThreadExecutor, the subscriber's callbacks run on whichever thread
                // delivers the decoded image, and BitmapSaveSubscriber is what resumes the
                // coroutine with the save result.
                Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, null)
                    .subscribe(
                        BitmapSaveSubscriber(saveUri, continuation),
                        CallerThreadExecutor.getInstance()
                    )
            }
            if (!saved) {
                return
            }
            imageUrl = file.absolutePath
        }
        params.putString("conversationId", conversationId)
        params.putString("conversationMessageImageUrl", imageUrl)
        // All three methods use this same host resource; they differ only in the bundle keys they
        // set.
        parseUrl.setHostFromResource(R.string.bgm)
        parseUrl.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, parseUrl.build(), null)
    }

    /**
     * Sends a title-only message; a null title is still put into the bundle under its key.
     */
    fun shareToConversation(conversationId: String?, title: String?) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent(
                "conversationId is null",
                "conversation",
                "ChatChooseActivity"
            )
            return
        }
        val parseUrl = UrlBuilder()
        val params = Bundle()
        params.putString("conversationId", conversationId)
        params.putString("conversationMessageTitle", title)
        parseUrl.setHostFromResource(R.string.bgm)
        parseUrl.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, parseUrl.build(), null)
    }

    /**
     * Sends a card message in which any of the four message fields may be null.
     */
    fun shareContent(
        conversationId: String?,
        messageTitle: String?,
        messageSubtitle: String?,
        messageImageUrl: String?,
        messageClickUrl: String?
    ) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent(
                "conversationId is null",
                "conversation",
                "ChatShareContent"
            )
            return
        }
        val parseUrl = UrlBuilder()
        val params = Bundle()
        params.putString("conversationId", conversationId)
        params.putString("conversationMessageTitle", messageTitle)
        params.putString("conversationMessageSubTitle", messageSubtitle)
        params.putString("conversationMessageImageUrl", messageImageUrl)
        params.putString("click_url", messageClickUrl)
        // conversationSquareImage is set to true on every card sent through this method.
        params.putBoolean("conversationSquareImage", true)
        parseUrl.setHostFromResource(R.string.bgm)
        parseUrl.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, parseUrl.build(), null)
    }
}
