/*
 * Opens the system share chooser for one app package, after reporting the click and fetching the
 * server's share text. The work runs in a coroutine launched with safeLaunch on GlobalScope. The
 * intent is filled by share type: text with the link, an image saved and exposed through a
 * FileProvider, or a bare send for other types. Subclasses only supply the package and the
 * channel.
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

/**
 * Shares to one messaging app: the chooser is limited to [targetPackage], and the text is tagged
 * with the channel that [channel] names (read at share time, not while ShareChannel is built).
 */
open class AppPackageShareListener(
    private val targetPackage: String,
    private val channel: () -> ShareChannel
) : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callbackV2: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callbackV2)
        // Created before the coroutine and filled inside it; the chooser is only started from
        // inside the coroutine.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.`package` = targetPackage
        GlobalScope.safeLaunch {
            val content = loadContentText(shareContent, shareScene, shareChannel)
            // Runs after loadContentText, so it works on the text the server returned when there
            // was one.
            ShareHelper.appendShareChannel(content, channel().channelId)
            when (shareScene.shareType) {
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
                    shareContent.imageUrl?.let {
                        val shareBitmap =
                            ImageLoader.parseImageUri(it)
                        // Only a non-null Uri leads to a chooser; a null image URL or a null
                        // result here ends the share with nothing shown and no callback.
                        val uri = ImagesUtil.saveToGallery(shareBitmap)
                        if (uri != null) {
                            shareIntent.type = "image/*"
                            // toFile needs a file-scheme Uri, and the authority must match a
                            // FileProvider declared for this package; otherwise this call throws.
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
                    // Other types send an intent with no MIME type and no extras, only the target
                    // package.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(shareIntent, "Share to"))
                }
            }

        }
    }
}
