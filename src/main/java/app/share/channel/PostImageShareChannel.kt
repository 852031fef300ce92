/*
 * Opens an in-app post editor for an image, and sends signed-out users to sign-in instead. For a
 * signed-in user with a BasePageActivity, a coroutine starts from AppUtils.lifecycleFlow. Inside
 * it, an http image is downloaded through Fresco into a temp cache file while a loading dialog
 * shows, and the local path is written back into content.imgUrl. Then a UrlBuilder route is
 * opened, carrying the image path, optional topic values and extra data. A null imgUrl returns
 * without calling the listener.
 */
package app.share.channel

import android.content.Context
import belnotra.BasePageActivity
import app.core2.UserManager
import app.dialog4.BitmapSaveSubscriber
import app.diagnostics2.SafeResumeAction
import app.fiction.reader.AppUtils
import app.nav.Router
import app.nav.UrlBuilder
import app.share.listener.ShareListener
import app.common.findActivity
import app.util2.AppHelper
import app.util2.SafeExecutor
import androidx.core.net.toUri
import androidx.lifecycle.MiscUtils
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.share.models.ShareContent
import java.io.File

class PostImageShareChannel : ShareChannel<ShareContent>() {
    override fun share(context: Context, content: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-image-post", content.customDataMap)

        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
        } else {
            val url = content.imgUrl
            url ?: return
            val activity = context.findActivity() as? BasePageActivity
            if (activity == null) {
                shareListener.onError("trend", "invalid context")
            } else {
                AppUtils.lifecycleFlow(activity).launch {
                    // Only values starting with "http" are downloaded. Any other value, such as a
                    // local path, is passed on unchanged.
                    if (url.startsWith("http")) {
                        // A null suffix makes the temp file end in ".tmp". The file sits in the
                        // application cache directory.
                        val file =
                            File.createTempFile("image", null, AppHelper.getContext().cacheDir)
                        activity.showLoadingDialog(false)
                        val uri = url.toUri()
                        val fileUri = file.toUri()
                        // downloads the image into the temp file; resumes with false when no request can be built
                        val downloaded = suspendCancellableCoroutine<Boolean> { continuation ->
                            val request = ImageRequest.fromUri(uri)
                            // With no request, the continuation is resumed with false through
                            // SafeExecutor, so the coroutine does not stay suspended.
                            if (request == null) {
                                SafeExecutor.getInstance().execute(
                                    "Continuation.safeResume",
                                    SafeResumeAction(continuation, false)
                                )
                            } else {
                                // BitmapSaveSubscriber holds the file URI and the continuation, so
                                // the coroutine waits until it resumes. CallerThreadExecutor
                                // delivers callbacks on the thread that produces the result.
                                Fresco.getImagePipeline().fetchDecodedImage(request, null)
                                    .subscribe(
                                        BitmapSaveSubscriber(fileUri, continuation),
                                        CallerThreadExecutor.getInstance()
                                    )
                            }
                        }
                        // On failure the dialog is hidden, "trend" is reported as an error, and
                        // the editor is not opened.
                        if (!downloaded) {
                            activity.hideLoadingDialog()
                            shareListener.onError("trend", "image download failed")
                            return@launch
                        }
                        // This mutates the shared ShareContent, so any later reader of imgUrl sees
                        // the local path instead of the remote URL.
                        content.imgUrl = file.absolutePath
                        activity.hideLoadingDialog()
                    }
                    UrlBuilder().apply {
                        setHostFromResource(R.string.bhj)
                        setPathFromResource(R.string.bmw)
                        putString("image_path", content.imgUrl)
                        //主题id，主题名，是否隐藏主题选择
                        content.topicID?.let {
                            putString("topicId", it)
                        }
                        content.topicName?.let {
                            putString("topicName", it)
                        }
                        // This is always sent, as the string "true" or "false", while topic values
                        // and extraData are added only when non-null.
                        putString("hideTopicChoose", content.hideTopicChoose.toString())

                        content.extraData?.let {
                            putString("extraData", it)
                        }

                    }.open(context)
                }
            }
        }
    }

    override fun getContentClass(): Class<ShareContent> = ShareContent::class.java
}
