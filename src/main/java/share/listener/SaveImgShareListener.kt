/*
 * Saves the shared image to the gallery off the main thread, then reports either an "image saved"
 * success or a download-failed message through the callback on the main thread. The click is
 * logged before any work starts. A failed save and a thrown exception both end in the same error
 * message.
 */
package share.listener

import android.content.Context
import app.diagnostics2.safeLaunch
import app.dialog4.ImagesUtil
import app.share3.ShareChannel
import app.share3.ShareScene
import app.util2.AppHelper
import app.util2.ImageLoader
import com.toon.novel.ease.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import share.model.ShareContent2

/**
 * 保存图片到相册
 */
class SaveImgShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callbackV2: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callbackV2)
        GlobalScope.safeLaunch {
          try {
            val uri = withContext(Dispatchers.IO) {
                ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent.imageUrl))
            }

            // A null result from the save is turned into an exception, so it reaches the same
            // catch block and error message as a thrown failure.
            if (uri == null) {
                throw IOException("image save failed")
            }
            withContext(Dispatchers.Main) {
                callbackV2.onShareSuccess(
                    shareChannel = shareChannel,
                    shareMsg = AppHelper.getString(R.string.image_saved)
                )
            }
          } catch (ex: Exception) {
            ex.printStackTrace()
            // Both the success and the error callback are switched to the main thread.
            withContext(Dispatchers.Main) {
                callbackV2.showError(AppHelper.getString(R.string.download_failed))
            }
          }
        }
    }
}
