/*
 * Saves the image at a share content's image URL to the gallery and reports the outcome. share
 * logs an event, then starts a coroutine that saves on the IO dispatcher and switches to the main
 * dispatcher to call the listener and show a toast.
 */
package app.share.channel

import android.content.Context
import androidx.lifecycle.MiscUtils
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
import mobi.renvitec.share.models.ShareContent

class SaveImageShareChannel : ShareChannel<ShareContent>() {
    override fun share(context: Context, shareContent: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-image-save", shareContent.customDataMap)
        // Launched in GlobalScope, so the save is tied to no lifecycle. Any failure shows the
        // failure toast and calls onShareFail.
        GlobalScope.launch(EmptyCoroutineContext) {
            try {
                val uri = withContext(Dispatchers.IO) {
                    // A null result from saveToGallery becomes an IOException, so the catch branch
                    // handles it the same as a thrown error.
                    ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent.imgUrl))
                } ?: throw IOException("image save failed")
                withContext(Dispatchers.Main) {
                    // The listener gets the "save" channel name and the saved uri before the
                    // success toast appears.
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

    override fun getContentClass(): Class<ShareContent> = ShareContent::class.java
}
