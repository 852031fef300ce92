/*
 * Produces the image path for one page of the segment share pager. If pageTitles holds no valid
 * entry for that position, the page's view is drawn to a PNG in shareDir and its absolute path is
 * stored there. Then, on the main thread, the stored entry is given to the share fragment's
 * content as its image URL.
 */
package dalmeria.share

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import handler.WorkerHelper
import kotlinx.coroutines.CoroutineScope
import mobi.renvitec.module.dalmeria.activity.SegmentShareActivity
import app.util2.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveSegmentImageCoroutine(
    private val activity: SegmentShareActivity,
    private val pos: Int,
    private val view: View?,
) {

    fun CoroutineScope.run() {
        val pos = pos
        // Render the page to an image file unless a valid one is already cached for it
        if ((!activity.pageTitles.containsKey(pos) || activity.pageTitles[pos] == null || !FileUtils.isValidUrl(activity.pageTitles[pos] as String)) && view != null) {
            var saveFileRef: File? = null
            val bitmap = Bitmap.createBitmap(view.drawToBitmap())
            val dir = activity.shareDir
            // The millisecond timestamp names each file, so saving the same page again creates a
            // new file instead of overwriting one.
            val fileName = "share_note_${System.currentTimeMillis()}.png"
            FileUtils.getOrCreateDir(dir)
            val file = File(dir, fileName)
            try {
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                }
                saveFileRef = file
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // After an IOException, saveFileRef stays null, so pageTitles is left unchanged for
            // this position.
            saveFileRef?.let {
                it.absoluteFile.toString()
                activity.pageTitles.put(pos, it.absolutePath)
            }
        }
        WorkerHelper.runOnMainThread {
            try {
                // If there is no entry for the position, this line throws and the empty catch
                // leaves the share content as it was.
                val url = activity.pageTitles[pos]!!
                val shareFragment = activity.shareFragment
                if (shareFragment != null) {
                    shareFragment.shareContent.imageUrl = url
                }
            } catch (e3: Exception) {
            }
        }
    }
}
