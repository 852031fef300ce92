/*
 * Saves the image named by a string to the gallery on the IO dispatcher. On the main thread it
 * then reports success with the saved URI and shows a toast. A null URI throws IOException.
 */
package app.share.channel

import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.ui.popup.ToastCompat
import app.util2.ImageLoader
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * with(Dispatchers) lets IO and Main be written bare. The function returns whatever the final
 * withContext block yields.
 */
suspend fun saveImageShare(shareContent: String, shareListener: ShareListener): Any = with(Dispatchers) {
    val uri = withContext(IO){
        ImagesUtil.saveToGallery(
            ImageLoader.parseUri(shareContent),
        )
    }

    uri ?: throw IOException("image save failed")
    withContext(Main) {
        shareListener.onSuccess("save", uri)
        ToastCompat.showShortRes(R.string.b49)
    }
}
