/*
 * Shares to Facebook through the SDK's ShareDialog. A BasePageActivity is required, and its
 * lifecycle scope runs a block that loads the content and appends the Facebook channel id. The
 * block then builds link content for CONTENT scenes or photo content for IMAGE scenes. Remote
 * images are first saved through Fresco into a cache file while a loading dialog shows. A hashtag
 * may be added, and the dialog is registered with an FBMTShareCallback and shown. Exceptions from
 * the block go to the collector in HookHolder.
 */
package share.listener

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import belnotra.BasePageActivity
import share5.ShareHelper
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.dialog4.BitmapSaveSubscriber
import app.dialog4.ImagesUtil
import app.coroutine.lifecycleFlow
import app.share3.ShareChannel
import app.share3.ShareScene
import app.share3.ShareType
import app.common.findActivity
import app.util2.ImageLoader
import app.util2.SafeExecutor
import com.facebook.CallbackManager
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import share.model.ShareContent2

class FBMTShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callback)

        // Without a BasePageActivity there is neither a loading dialog nor a lifecycle scope, so
        // the share fails at once through showError.
        val activity = context.findActivity() as? BasePageActivity
        if (activity == null) {
            callback.showError("invalid context")
            return
        }

        val scope = activity.lifecycleFlow()
        // The share@ label lets each failed check leave only this block with return@share; the
        // coroutine then ends normally and the collector sees nothing.
        val shareBlock: suspend CoroutineScope.() -> Unit = share@{
            val newContent = loadContentText(shareContent, shareScene, shareChannel)

            // This call runs before clickUrl is read below, so whatever it changes in newContent
            // is reflected in the shared link.
            ShareHelper.appendShareChannel(newContent, ShareChannel.FACEBOOK.channelId)
            // The when is used as a value with no else branch, so the compiler requires these two
            // branches to cover every ShareType.
            val contentBuilder = when (shareScene.shareType) {
                ShareType.CONTENT -> {
                    // canShow tells whether the dialog can present link content here; if not, the
                    // share stops with an error.
                    if (!ShareDialog.canShow(ShareLinkContent::class.java)) {
                        callback.showError("unsupported FaceBook")
                        return@share
                    }

                    val builder = ShareLinkContent.Builder().setContentUrl(Uri.parse(newContent.clickUrl))
                    builder
                }

                ShareType.IMAGE -> {
                    if (!ShareDialog.canShow(SharePhotoContent::class.java)) {
                        callback.showError("unsupported FaceBook")
                        return@share
                    }

                    // A missing imageUrl on the original shareContent ends the share without any
                    // callback.
                    val imageUrl = shareContent.imageUrl ?: return@share
                    // Strings starting with "http", https included, are downloaded to a local
                    // file. Anything else is used as it is, for example "/sdcard/x.png".
                    val realImage = if (imageUrl.startsWith("http")) {
                        activity?.showLoadingDialog(false)
                        // The finally block hides the loading dialog even when the download throws
                        // or the coroutine is cancelled.
                        try {
                            withContext(Dispatchers.IO) {
                                cacheImage(context, imageUrl)
                            }
                        } finally {
                            activity?.hideLoadingDialog()
                        }
                    } else {
                        imageUrl
                    }
                    // A null means cacheImage could not save the image.
                    if (realImage == null) {
                        callback.showError("image save failed")
                        return@share
                    }

                    // ImageLoader.parseUri turns the local path or URL string into the Uri that
                    // SharePhoto takes.
                    val sharePhoto =
                        SharePhoto.Builder().setImageUrl(ImageLoader.parseUri(realImage)).build()
                    SharePhotoContent.Builder().addPhoto(sharePhoto)
                }
            }
            val tag = newContent.content
            // The hashtag is set only for non-blank content; "  " gets none.
            if (!tag.isNullOrBlank()) {
                contentBuilder.setShareHashtag(
                    ShareHashtag.Builder().setHashtag(newContent.content).build()
                )
            }
            val shareDialog = ShareDialog(activity)
            // Each share registers a new CallbackManager, and FBMTShareCallback relays the
            // dialog's outcome to callback.
            shareDialog.registerCallback(
                CallbackManager.Factory.create(),
                FBMTShareCallback(callback, shareChannel)
            )
            shareDialog.show(contentBuilder.build())
        }
        // Launch through a collector that receives failures of the block
        val holder = HookHolder<Unit>()
        holder.hook = ExceptionAwareCollector(
            scope.launch(EmptyCoroutineContext) {
                try {
                    shareBlock()
                } catch (e: Exception) {
                    holder.hook?.onError(e)
                }
            }
        )
    }

    /**
     * Fetches and decodes imgUrl through Fresco, then writes it to a cache file that
     * createCacheFile derives from the URL. Returns that file's absolute path, or null when the
     * save fails.
     */
    private suspend fun cacheImage(context: Context, imgUrl: String): String? {
        val instanceImgFile = ImagesUtil.createCacheFile(context, imgUrl)
        // Deleting an earlier copy first means an old image is not shared in place of a failed
        // download.
        if (instanceImgFile.exists()) {
            instanceImgFile.delete()
        }
        val imageSourceUri = imgUrl.toUri()
        val imageDestinationUri = instanceImgFile.toUri()
        // The coroutine waits here until cont is resumed. On the fetch path, resuming is left to
        // BitmapSaveSubscriber, which receives cont along with the destination Uri.
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            val request = ImageRequest.fromUri(imageSourceUri)
            // With no request there is nothing to fetch, so the result is false and the caller
            // gets null.
            if (request == null) {
                // The resume runs through SafeExecutor, and the isActive check skips it once the
                // coroutine is cancelled.
                SafeExecutor.getInstance().execute("Continuation.safeResume") {
                    if (cont.isActive) cont.resume(false)
                }
            } else {
                val imagePipeline = Fresco.getImagePipeline()
                val dataSource = imagePipeline.fetchDecodedImage(request, null)
                // CallerThreadExecutor runs the subscriber's callbacks on whatever thread delivers
                // the result.
                dataSource.subscribe(
                    BitmapSaveSubscriber(
                        imageDestinationUri,
                        cont
                    ), CallerThreadExecutor.getInstance()
                )
            }
        }
        // The file path is returned only when the subscriber reported true.
        return if (saved) instanceImgFile.absolutePath else null
    }
}
