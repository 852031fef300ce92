/*
 * Handles the Instagram channel by scene type. CONTENT opens a ShareDialog2 filled with the cover,
 * title, category, description and author, plus a tinted logo. IMAGE shares a picture through
 * shareToInstagram: local paths go directly, and other images are first decoded by Fresco and
 * passed to ShareBitmapSubscriber, which saves and shares them. Other types do nothing.
 */
package share.listener

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.share.instagram.shareToInstagram
import app.share3.ShareChannel
import app.share3.ShareScene
import app.share3.ShareType
import app.util2.AppHelper
import app.util2.ImageLoader
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import java.io.File
import mobi.renvitec.common.event.EventReporter
import share.model.ShareContent2
import share.ui.ShareDialog2

class InstagramShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callback)

        when (shareScene.shareType) {
            ShareType.CONTENT -> {
                EventReporter.reportButtonClick("instagram", null)
                val dialog = ShareDialog2(context, callback)
                // A transparent window background leaves only the dialog layout's own drawing
                // visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.binding.apply {
                    coverImage.setImageURI(shareContent.imageUrl)
                    contentTitle.text = shareContent.title
                    contentText.text = shareContent.categoryName
                    descText.text = shareContent.description
                    nameText.text = shareContent.authorName
                    // The avatar shows the same imageUrl as the cover.
                    avatarImage.setImageURI(shareContent.imageUrl)
                    logoImage.apply {
                        AppHelper.isDevBuild()
                        val iconDrawable = ContextCompat.getDrawable(logoImage.context, R.drawable.a37)
                        iconDrawable?.let {
                            // mutate gives the wrapped drawable its own state, so tinting does not
                            // change other users of the same resource.
                            val wrapped = DrawableCompat.wrap(it).mutate()
                            DrawableCompat.setTint(wrapped, ContextCompat.getColor(logoImage.context, R.color.y7))
                            logoImage.setImageDrawable(wrapped)
                        }
                    }
                    // show is called only after every view is filled, so the dialog opens
                    // complete.
                    dialog.show()
                }
            }
            ShareType.IMAGE -> {
                val imageUrl = shareContent.imageUrl
                when {
                    imageUrl == null -> {
                        callback.showError("Image Parse Failed")
                    }
                    // A string starting with File.separator, such as "/data/x.png", is taken as an
                    // existing local file and shared without any download.
                    imageUrl.startsWith(File.separator) -> {
                        shareToInstagram(context, File(imageUrl), callback, 0)
                    }
                    else -> {
                        // Other strings, such as http or content URIs, go through Fresco. The
                        // UI-thread executor delivers the subscriber's callbacks on the main
                        // thread.
                        val request = ImageRequest.fromUri(ImageLoader.parseUri(imageUrl))
                        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
                        dataSource.subscribe(
                            ShareBitmapSubscriber(context, request, callback),
                            UiThreadImmediateExecutorService.getInstance()
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}
