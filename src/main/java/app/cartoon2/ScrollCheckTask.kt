/*
 * Runs on a timer to detect when the comment scroll view has settled. pendingCount holds the
 * scrollY seen at the previous tick. When the two match and touch is released, it posts a
 * BoomHeightTask with the scroll fraction to the main thread.
 */
package app.cartoon2

import java.util.TimerTask

import mobi.renvitec.module.activity.CartoonBoomActivity
import handler.MainThread

class ScrollCheckTask(val activity: CartoonBoomActivity) : TimerTask() {
    override fun run() {
        // Only react once scrolling has settled since the previous tick
        if (activity.pendingCount == activity.binding.scrollView.scrollY) {
            val scrollY = activity.binding.scrollView.scrollY
            val totalHeight = activity.binding.commentsContainer.measuredHeight - activity.binding.operationDialog.root.measuredHeight
            // For example, a 2000px container with a 500px dialog and a scrollY of 750 gives 0.5.
            // A zero range gives 0, which is skipped.
            val percent = if (totalHeight == 0) 0f else scrollY.toFloat() / totalHeight
            if (percent > 0f && percent < 1f && activity.touchReleased) {
                MainThread.mainHandler.post(BoomHeightTask(activity, percent))
            }
        }
        activity.pendingCount = activity.binding.scrollView.scrollY
    }
}
