/*
 * Handles a finished download. It first closes the loading dialog, then either opens an image page
 * with the file's address and pixel size or shows a toast when the download failed.
 */
package app.share.channel

import android.content.Context
import app.dialog2.LoadingDialog
import app.download.DownloadManager2
import app.ui.popup.ToastCompat
import app.nav.UrlBuilder
import app.util2.BitmapSaver
import com.toon.novel.ease.R

class SaveImageCallback constructor(val dialog: LoadingDialog, val imagePath: String, val context: Context) : DownloadManager2.EmptyCallback() {
    override fun onResult(result: DownloadManager2.Result) {
        dialog.dismiss()
        if (result.success) {
            val imageUrl = result.mimeType + result.url
            // Width and height come from the local file at imagePath, not from the download
            // result.
            val sizeOptions = BitmapSaver.decodeBounds(imagePath)
            UrlBuilder().apply {
                setHostFromResource(R.string.blw)
                putString("image_url", imageUrl)
                putInt("width", sizeOptions.outWidth)
                putInt("height", sizeOptions.outHeight)
            }.open(context)
        } else {
            ToastCompat.showShortRes(R.string.ar_)
        }
    }
}
