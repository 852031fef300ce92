/*
 * Completes a WhatsApp share by starting the prepared intent either as text or with an image
 * attachment. After the channel updates the intent from shareContent, a screenshot with a URL, or
 * content without an image, is sent as text/plain. Otherwise the image is saved to the gallery on
 * the IO dispatcher and attached through a FileProvider URI.
 */
package app.share.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.util2.ImageLoader
import mobi.renvitec.share.models.ShareContent

suspend fun WhatsAppShareContinuation(
    channel: WhatsAppShareChannel,
    shareContent: ShareContent,
    shareIntent: Intent,
    context: Context,
    shareListener: ShareListener
) {
    channel.updateContentFromRemote(shareContent, shareIntent)
    // A screenshot with a non-empty url is sent as text even when imgUrl is also set.
    if (shareContent.isScreenShot) {
        val url = shareContent.url
        if (!url.isNullOrEmpty()) {
            shareIntent.setType("text/plain")
            context.startActivity(shareIntent)
            // Success is reported as soon as the activity is started, not when WhatsApp finishes.
            shareListener.onShareSuccess("whatsapp", null)
            return
        }
    }

    val imgUrl = shareContent.imgUrl
    if (imgUrl.isNullOrEmpty()) {
        shareIntent.setType("text/plain")
        context.startActivity(shareIntent)
        shareListener.onShareSuccess("whatsapp", null)
        return
    } else {
        shareIntent.setType("image/*")
        val uri: Uri? = withContext(Dispatchers.IO) {
            ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent.imgUrl))
        }
        // If the gallery save yields null, the function returns without starting the intent or
        // notifying the listener.
        if (uri == null) {
            return
        } else {
            // The authority is the package name plus ".provider". Because toFile requires a
            // file-scheme URI, the saved URI must point to a local file.
            val uriForFile: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", uri.toFile())
            shareIntent.putExtra("android.intent.extra.STREAM", uriForFile)
            context.startActivity(shareIntent)
            shareListener.onShareSuccess("whatsapp", null)
            return
        }
    }
}
