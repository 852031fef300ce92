/*
 * Builds a send intent aimed at one fixed app package and opens a chooser with it, filling in the
 * payload inside a coroutine. Text content gets the message and its click URL. Image content is
 * first saved to the gallery, then shared as a content URI from the app's own FileProvider. The
 * click is logged before the intent is built, and the loaded content passes through ShareHelper
 * before any branch reads it.
 */
package share.listener

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import share5.ShareHelper
import app.diagnostics2.safeLaunch
import app.dialog4.ImagesUtil
import app.share3.ShareChannel
import app.share3.ShareScene
import app.share3.ShareType
import app.util2.ImageLoader
import kotlinx.coroutines.GlobalScope
import share.model.ShareContent2

class TwitterShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callbackV2: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callbackV2)
        //推特 com.twitter.android
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.`package` = "com.twitter.android"
        GlobalScope.safeLaunch {
            val content = loadContentText(shareContent, shareScene, shareChannel)
            ShareHelper.appendShareChannel(content, ShareChannel.TWITTER.channelId)
            when (shareScene.shareType) {
                // The text is the body, a line break, then the click URL, so body "Hi" with URL
                // "u" gives "Hi\nu".
                ShareType.CONTENT -> {
                    //纯文本
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        content.content + "\n" + content.clickUrl
                    )
                    shareIntent.type = "text/plain"
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(shareIntent, "Share to"))
                }

                ShareType.IMAGE -> {
                    //分享图片
                    shareContent.imageUrl?.let { imgUrl ->
                        shareIntent.type = "image/*"
                        // If the image URL is null or the save returns null, no chooser is shown
                        // and no callback is made.
                        val uri = ImagesUtil.saveToGallery(ImageLoader.parseImageUri(imgUrl))
                        if (uri != null) {
                            // toFile only accepts a file-scheme URI; the file is rewrapped under
                            // the authority packageName plus ".provider" so the receiving app can
                            // read it.
                            val finalUri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".provider",
                                uri.toFile()
                            )
                            shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, content.content)
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"))
                        }
                    }

                }

                else -> {
                    // Other share types open the chooser with only the package set, and no type or
                    // extras.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(shareIntent, "Share to"))
                }
            }
        }
    }
}
