/*
 * Shares an image to Instagram from the first source present, checked in order: a Base64 string, a
 * local file path, then a remote URL. The Base64 case caches the decoded bytes in a file. The path
 * case shares the file directly with its crop options. The remote case fetches the image through
 * Fresco and lets ImageBitmapSubscriber finish the share.
 */
package app.share.channel

import android.content.Context
import android.util.Base64
import androidx.lifecycle.MiscUtils
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import share4.shareToInstagram
import app.util2.ImageLoader
import app.util2.StringUtils2
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import mobi.renvitec.share.models.ShareContent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class InstagramShareChannel : ShareChannel<ShareContent>() {

    override fun share(context: Context, content: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-instagram", content.customDataMap)
        when {
            StringUtils2.isNotEmpty(content.imgBase64) -> {
                // The cache file is derived from the Base64 string, so a file already written for
                // the same image is reused without decoding again.
                var shareFile: File? = ImagesUtil.createCacheFile(context, content.imgBase64!!)
                if (!shareFile!!.exists()) {
                    try {
                        val bytes = try {
                            Base64.decode(content.imgBase64, Base64.DEFAULT)
                        } catch (e: IllegalArgumentException) {
                            // Wrapping the decode error as IOException lets one catch handle both
                            // bad Base64 and write failures.
                            throw IOException(e)
                        }
                        FileOutputStream(shareFile).use { it.write(bytes) }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failed write leaves no partial file behind, and a null file is then
                        // passed to shareToInstagram.
                        shareFile!!.delete()
                        shareFile = null
                    }
                }
                shareToInstagram(context, shareFile, shareListener)
            }
            StringUtils2.isNotEmpty(content.imgUrl) -> {
                // A path starting with the separator, such as "/data/x.png", is shared as a local
                // file; anything else, such as an http address, is fetched.
                if (content.imgUrl!!.startsWith(File.separator)) {
                    val nativeCropEnabled =
                        content.customDataMap?.get("crop_image")?.let {
                            // Only a Boolean true turns the flag on; a string "true" or any other
                            // value gives false.
                            it == true
                        } ?: false
                    val fixToSquare =
                        content.customDataMap?.get("ins_fix_to_square")?.let {
                            it == true
                        } ?: false
                    shareToInstagram(
                        context, File(content.imgUrl), shareListener,
                        nativeCropEnabled, fixToSquare
                    )
                } else {
                    val imageRequest = ImageRequest.fromUri(ImageLoader.parseUri(content.imgUrl))
                    val bitmap =
                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
                    // Results are delivered on the UI thread.
                    bitmap.subscribe(
                        ImageBitmapSubscriber(context, imageRequest, shareListener),
                        UiThreadImmediateExecutorService.getInstance()
                    )
                }
            }
            else -> {
                shareListener.onError("instagram", "Invalid Share Data")
            }
        }
    }

    override fun getContentClass(): Class<ShareContent> {
        return ShareContent::class.java
    }
}
