/*
 * Shares a single image to Facebook through the SDK's share dialog and reports the outcome to a
 * ShareListener. share logs an event, resolves the hosting BasePageActivity, and runs everything
 * else in a coroutine launched on the scope that AppUtils.lifecycleFlow returns for that activity.
 * An http image is first downloaded through the Fresco pipeline into a cache file, with a loading
 * dialog shown during that step, and the local path then replaces the URL. The image becomes photo
 * content with an optional hashtag, and dialog results travel from the result-host fragment
 * through a CallbackManager back to the listener.
 */
package app.share.channel

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MiscUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import belnotra.BasePageActivity
import app.diagnostics2.SafeResumeAction
import app.diagnostics2.launchSafely
import app.dialog4.BitmapSaveSubscriber
import app.dialog4.ImagesUtil
import app.fiction.reader.AppUtils
import app.share.listener.ShareListener
import share4.getFacebookTopic
import app.common.findActivity
import app.util2.ImageLoader
import app.util2.SafeExecutor
import mobi.renvitec.share.models.ShareContent

class FacebookImageShareChannel : ShareChannel<ShareContent>() {

    override fun getContentClass(): Class<ShareContent> {
        return ShareContent::class.java
    }

    override fun share(context: Context, shareContent: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-image-facebook", shareContent.customDataMap)
        // If the context does not resolve to a BasePageActivity, the share fails at once with
        // "invalid context" and no coroutine is launched.
        val activity = context.findActivity() as? BasePageActivity ?: let {
            shareListener.onShareFail("facebook", "invalid context")
            return
        }
        val scope = AppUtils.lifecycleFlow(activity)
        scope.launchSafely(EmptyCoroutineContext) {
            // A null imgUrl ends the coroutine here, and the listener receives no callback in that
            // case.
            var img = shareContent.imgUrl ?: return@launchSafely
            // Only strings that start with "http" (which includes https) are downloaded; any other
            // value goes unchanged to parseImageUri below.
            if (img.startsWith("http")) {
                activity.showLoadingDialog(false)
                // Remote images are downloaded to a local cache file before sharing
                val saved = withContext(Dispatchers.IO) {
                    val file = ImagesUtil.createCacheFile(context, img)
                    // Any file already at the cache path is removed first, so a leftover from an
                    // earlier share is not picked up in place of this download.
                    if (file.exists()) {
                        file.delete()
                    }
                    val sourceUri = Uri.parse(img)
                    val targetUri = Uri.fromFile(file)
                    // Suspends until the continuation is resumed with a Boolean. It is resumed
                    // with false when no ImageRequest can be built from the URI; otherwise the
                    // continuation and targetUri go to BitmapSaveSubscriber, and its result
                    // becomes ok.
                    val ok = suspendCancellableCoroutine<Boolean> {
                        val request = ImageRequest.fromUri(sourceUri)
                        if (request == null) {
                            SafeExecutor.createRethrowRunner()
                                .execute("Continuation.safeResume", SafeResumeAction(it, false))
                        } else {
                            // CallerThreadExecutor runs the subscriber callbacks on whatever
                            // thread the pipeline delivers them, with no extra thread hop.
                            Fresco.getImagePipeline()
                                .fetchDecodedImage(request, null)
                                .subscribe(
                                    BitmapSaveSubscriber(targetUri, it),
                                    CallerThreadExecutor.getInstance()
                                )
                        }
                    }
                    // img switches to the local file path even when ok is false, but in that case
                    // the early return below stops the path from being shared.
                    img = file.absolutePath
                    ok
                }
                // The loading dialog is hidden before the result is checked, so it is dismissed on
                // both success and failure.
                activity.hideLoadingDialog()
                if (!saved) {
                    shareListener.onShareFail("facebook", "image save failed")
                    return@launchSafely
                }
            }

            val photo = SharePhoto.Builder()
                .setImageUrl(ImageLoader.parseImageUri(img))
                .build()

            val builder = SharePhotoContent.Builder()
            // This adds the photo to the builder; the content that is actually shown is built
            // again after the hashtag is set.
            builder.addPhoto(photo).build()
            // A hashtag is attached only when the topic is non-null and non-empty.
            getFacebookTopic(shareContent, shareContent.content)?.let { topic ->
                if (topic.isNotEmpty()) {
                    val hashtag = ShareHashtag.Builder().setHashtag(topic).build()
                    builder.setShareHashtag(hashtag)
                }
            }
            val content = builder.build()

            // Without a result host, the coroutine ends without notifying the listener.
            val fragment = AppUtils.getResultHost(activity) ?: return@launchSafely

            // ShareDialog is constructed from either the support Fragment or the framework
            // Fragment, depending on what the host is.
            val dialog = if (fragment is Fragment) {
                ShareDialog(fragment)
            } else {
                ShareDialog(fragment as android.app.Fragment)
            }

            val callbackManager = CallbackManager.Factory.create()
            // Activity results that reach the host are forwarded to the CallbackManager, which is
            // what triggers the FacebookCallback registered below once the dialog returns.
            fragment.setResultListener { requestCode, resultCode, data ->
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
            dialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onCancel() {
                    shareListener.onShareCancel("facebook")
                }

                override fun onError(error: FacebookException) {
                    shareListener.onShareFail("facebook", error.localizedMessage)
                }

                override fun onSuccess(result: Sharer.Result) {
                    shareListener.onShareSuccess("facebook", result)
                }
            })

            dialog.show(content)
        }
    }
}
