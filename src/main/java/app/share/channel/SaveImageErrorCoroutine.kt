/*
 * Handles a failed image save: it prints the stack trace, then on the main thread shows a short
 * toast and reports error "save" to the listener.
 */
package app.share.channel

import app.share.listener.ShareListener
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveImageError(e: Exception, shareListener: ShareListener){
    e.printStackTrace()
    withContext(Dispatchers.Main){
        ToastCompat.showShortRes(R.string.a0d)
        shareListener.onError("save", null)
    }
}
