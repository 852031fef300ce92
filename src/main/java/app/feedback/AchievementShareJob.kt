/*
 * Builds the images for a reading-milestone share and opens the image share panel over the current
 * screen. run reports the click, captures the root view and saves it to a file on the IO
 * dispatcher, then inflates a milestone template from the item's title, type, content and image
 * URL and captures and saves that too. A failed inflation shows a short toast instead. Once a
 * panel is added on the main thread, it gets the template image path and the root image path,
 * which may be null.
 */
package app.feedback

import android.graphics.Bitmap
import android.view.View
import app.dialog4.captureView
import app.dialog4.saveBitmap
import app.reader.AchievementData
import app.reader.inflateMilestone
import app.share3.ShareScene
import share.ui.ImageSharePanelFragment
import app.ui.popup.ToastCompat
import app.strings.PathUtils
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

class AchievementShareJob(
    private val itemView: View,
    private val root: View,
    private val item: AchievementData,
    private val activity: BasePageActivity
) {
    suspend fun run() {
        EventReporter.reportButtonClick("阅读页成就达成", null)
        val rootBitmap: Bitmap? = captureView(root)
        val rootPicFile = if (rootBitmap != null) {
            withContext(Dispatchers.IO) {
                saveBitmap(root, rootBitmap, PathUtils.buildFileName(StringBuilder(), ""))
            }
        } else null

        val shareTemplateView = itemView.inflateMilestone(
            item.title.orEmpty(),
            item.type.orEmpty(),
            item.content.orEmpty(),
            item.imageUrl.orEmpty()
        )
        if (shareTemplateView == null) {
            withContext(Dispatchers.Main) {
                ToastCompat.createShortRes(R.string.ajq).show()
            }
            return
        }
        // A panel tagged share_fragment already being present ends the run here, before the
        // template is captured, so a second panel is never stacked and no template file is
        // written.
        if (activity.supportFragmentManager.findFragmentByTag("share_fragment") != null) return

        val standardBitmap: Bitmap? = captureView(shareTemplateView)
        val standardPicFile = if (standardBitmap != null) {
            withContext(Dispatchers.IO) {
                saveBitmap(shareTemplateView, standardBitmap, PathUtils.buildFileName(StringBuilder(), ""))
            }
        } else null
        // The root image is optional, but with no saved template image there is nothing to share,
        // so the run ends quietly.
        if (standardPicFile == null) return

        withContext(Dispatchers.Main) {
            val fragment =
                ImageSharePanelFragment.newInstanceWithImage(ShareScene.ReadMilestone, standardPicFile.absolutePath, rootPicFile?.absolutePath)
            activity.supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, "share_fragment")
                .commit()
        }
    }
}
