/*
 * Reports the channel click, then opens the in-app post editor through a URL built by UrlBuilder,
 * but only for a signed-in user and a share that has an image. A remote image is first fetched
 * with Fresco inside a coroutine on the page's lifecycleFlow, while a loading dialog shows. The
 * path of the downloaded cache file is then passed to the editor instead of the URL.
 */
package share.listener

import android.content.Context
import androidx.core.net.toUri
import app.coroutine.lifecycleFlow
import app.core2.UserManager
import app.diagnostics2.ContinuationUtils.SafeResumeAction
import app.dialog4.BitmapSaveSubscriber
import app.nav.Router
import app.nav.UrlBuilder
import app.share3.ShareChannel
import app.share3.ShareScene
import app.common.findActivity
import app.util2.AppHelper
import app.util2.SafeExecutor
import belnotra.BasePageActivity
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import share.model.ShareContent2

/**
 * Opens the in-app post editor with the shared image, with the content's topic. A remote image is
 * first downloaded into a cache file.
 */
class PostShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        // Reported before any check, so the click counts even when only the sign-in page opens or
        // nothing happens.
        logShareClick(context, shareContent, shareScene, shareChannel, callback)

        // A user who is not signed in only sees the sign-in page.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
            return
        }
        // Without an image nothing opens and the callback is not told.
        val url = shareContent.imageUrl ?: return
        // Both the loading dialog and the coroutine scope come from BasePageActivity, so any other
        // host ends here with an error.
        val activity = context.findActivity() as? BasePageActivity
        if (activity == null) {
            callback.showError("invalid context")
            return
        }
        activity.lifecycleFlow().launch {
            var imagePath: String = url
            // Any URL starting with http, https included, is downloaded; other paths go to the
            // editor as they are.
            if (url.startsWith("http")) {
                // With a null suffix, createTempFile gives the file a name ending in .tmp.
                val file = File.createTempFile("image", null, AppHelper.getContext().cacheDir)
                activity.showLoadingDialog(false)
                val fileUri = file.toUri()
                // Resumes with false when no request can be built; otherwise it resumes with what
                // BitmapSaveSubscriber reports after writing to fileUri.
                val downloaded = suspendCancellableCoroutine<Boolean> { continuation ->
                    val request = ImageRequest.fromUri(url.toUri())
                    if (request == null) {
                        SafeExecutor.getInstance().execute(
                            "Continuation.safeResume",
                            SafeResumeAction(continuation, false)
                        )
                    } else {
                        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                            .subscribe(
                                BitmapSaveSubscriber(fileUri, continuation),
                                CallerThreadExecutor.getInstance()
                            )
                    }
                }
                // Hidden on both outcomes, before any error is shown.
                activity.hideLoadingDialog()
                if (!downloaded) {
                    callback.showError("image download failed")
                    return@launch
                }
                imagePath = file.absolutePath
            }
            UrlBuilder().apply {
                setHostFromResource(R.string.bhj)
                setPathFromResource(R.string.bmw)
                putString("image_path", imagePath)
                // Topic and extra data are added to the URL only when they are set.
                shareContent.topicId?.let { putString("topicId", it) }
                shareContent.topicName?.let { putString("topicName", it) }
                shareContent.extraData?.let { putString("extraData", it) }
            }.open(context)
        }
    }
}
