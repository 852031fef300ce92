package audiobar

import android.app.Activity
import android.view.View
import app.view.overlay.ActivityViewAttacher

/**
 * Shows or hides the audio bar, the floating audio view that ActivityViewAttacher keeps on the
 * page, while a page's own player is idle or busy (a reading: the bar is the tree's one floating
 * audio view). Nothing happens when no bar is on the given page.
 */
object BaseUtils {
    @JvmStatic
    fun showAudioBar(activity: Activity) = setAudioBarVisibility(activity, View.VISIBLE)

    @JvmStatic
    fun hideAudioBar(activity: Activity) = setAudioBarVisibility(activity, View.GONE)

    private fun setAudioBarVisibility(activity: Activity, visibility: Int) {
        val bar = ActivityViewAttacher.getInstance().anchorView ?: return
        if (bar.rootView === activity.window.decorView.rootView) {
            bar.visibility = visibility
        }
    }
}
