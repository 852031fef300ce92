/*
 * Reports a failed sticker share with a toast and closes the loading dialog. A message saying no
 * Activity can handle the intent gets its own string; any other error also prints its stack trace.
 */
package app.sticker.share

import belnotra.BasePageActivity
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

object ShareStickerErrorCoroutine {
    suspend fun run(e: Exception, activity: BasePageActivity) {
        if (e.message?.contains("No Activity found to handle") == true) {
            ToastCompat.showShortRes(R.string.as3)
            activity.hideLoadingDialog()
        } else {

            ToastCompat.showShortRes(R.string.ar_)
            e.printStackTrace()
            activity.hideLoadingDialog()
        }
    }
}
