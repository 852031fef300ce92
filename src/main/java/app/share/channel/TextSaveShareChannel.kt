package app.share.channel

import android.content.Context
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.ui.popup.ToastCompat
import app.util2.ImageLoader
import com.toon.novel.ease.R
import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

/**
 * The string content itself is parsed as the image address, with no wrapper object around it.
 */
class TextSaveShareChannel : ShareChannel<String>() {

    override fun share(context: Context, shareContent: String, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-image-save", null)
        // Launched in GlobalScope, so the save is tied to no lifecycle. Any failure shows the
        // failure toast and calls onShareFail.
        GlobalScope.launch(EmptyCoroutineContext) {
            try {
                // A null uri from saving throws, so the catch below shows the failure toast
                // and calls onShareFail rather than onShareSuccess.
                val uri = withContext(Dispatchers.IO) {
                    ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent))
                } ?: throw IOException("image save failed")
                withContext(Dispatchers.Main) {
                    shareListener.onShareSuccess("save", uri)
                    ToastCompat.showShortRes(R.string.b49)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastCompat.showShortRes(R.string.a0d)
                    shareListener.onShareFail("save", null)
                }
            }
        }
    }

    override fun getContentClass(): Class<String> = String::class.java
}
