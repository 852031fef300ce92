/*
 * Draws a view of the check-in page into a bitmap, saves it on the IO dispatcher, opens the image
 * share panel over the activity's content and then reports the click. Only one panel is shown at a
 * time, because the fragment tag checked on entry is the same tag used when the panel is added.
 */
package app.listeners

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import app.share3.ShareScene
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity
import mobi.renvitec.common.event.EventReporter
import share.ui.ImageSharePanelFragment

class AuthorCheckInShareCoroutine(private val activity: AuthorCheckInActivity) {
    suspend fun run() {
        // Returns at once while the panel added below is still attached, so repeated taps don't
        // stack panels.
        if (activity.supportFragmentManager.findFragmentByTag("share_fragment") != null) return
        val view = activity.findViewById<View>(R.id.j_)

        val bitmap = Bitmap.createBitmap(view.drawToBitmap())

        val fileName = ""
        val file = withContext(Dispatchers.IO) {
            AuthorCheckInShareFileCoroutine(
                activity,
                bitmap,
                fileName
            ).run()
        }

        // A failed save ends the share with no panel and no click report.
        if (file == null) {
            return
        }
        val shareInfo = ImageSharePanelFragment.newInstanceWithImage(
            ShareScene.AuthorCheckIn,
            file.absolutePath
        )
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, shareInfo, "share_fragment")
            .commit()
        EventReporter.reportButtonClick("创作打卡分享", null)
    }
}
