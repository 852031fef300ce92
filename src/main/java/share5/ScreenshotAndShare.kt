/*
 * Captures this view as a bitmap, saves it to a file on the IO dispatcher, and opens a share
 * dialog fragment over the activity's content area. The saved file's path goes into the dialog's
 * arguments and also into the share content's image URL, which is changed in place.
 */
package share5

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog4.saveBitmap
import app.dialog4.captureView
import app.share.ShareDialogFragment
import app.share.ShareScreenType
import mobi.renvitec.share.models.ShareContent

suspend fun View.screenshotAndShare(
    shareContent: ShareContent,
    channels: List<String>,
    baseActivity: BasePageActivity
) {
    val bitmap = this.captureView()
    val file = bitmap?.let {
        // Named by the capture time: saveBitmap returns an existing file of the same name as is.
        val fileName = System.currentTimeMillis().toString()
        withContext(Dispatchers.IO) { saveBitmap(this@screenshotAndShare, bitmap, fileName) }
    }
    // A null file means captureView returned no bitmap or saveBitmap returned null; nothing is
    // shown then.
    if (file == null) return
    shareContent.imgUrl = file.absolutePath
    val path = file.absolutePath
    val dialog = ShareDialogFragment()
    val args = Bundle().apply {
        this.putSerializable("content", shareContent)
        this.putStringArrayList("channels", ArrayList(channels))
        this.putString("screenshot", path)
        // The screen type is passed by ordinal, so reordering ShareScreenType changes what the
        // dialog reads.
        this.putInt("type", ShareScreenType.Web.ordinal)
    }
    dialog.arguments = args

    val tag = "share"
    // If a fragment tagged "share" is already attached, nothing is added, so a second call does
    // not stack another panel, though the screenshot has still been saved.
    baseActivity.supportFragmentManager.findFragmentByTag(tag) ?: baseActivity.supportFragmentManager.beginTransaction().also { fragmentTransaction ->
        fragmentTransaction.add(android.R.id.content, dialog, tag)
        fragmentTransaction.commit()
    }
}
