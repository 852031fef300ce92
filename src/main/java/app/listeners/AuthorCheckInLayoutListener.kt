/*
 * Runs on layout passes to size the footprint list inside the check-in scroll view once both views
 * are measured. The list takes its own scroll range as its height when that is smaller than the
 * scroll view, otherwise the scroll view's height. For example, a range of 800 in a 1200 container
 * gives 800, and a range of 1500 gives 1200. After a real resize, activity.layoutListener is
 * removed from both views' observers.
 */
package app.listeners

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.updateLayoutParams
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInLayoutListener(private val activity: AuthorCheckInActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val targetHeight = with(activity){
            // Use the list's scroll range while it is smaller than the container, else the container height
            val scrollRange = binding.checkInListviewTaskFootprint.computeVerticalScrollRange()
            val targetHeight = (if (scrollRange < binding.checkInScrollView.measuredHeight){
                scrollRange
            }else{
                null
            }) ?: binding.checkInScrollView.measuredHeight
            // A height of zero or less means the views are not measured yet, so the listener stays
            // for the next pass. A list that already has the target height is also skipped.
            if (targetHeight <= 0) return@with null
            if (binding.checkInListviewTaskFootprint.height == targetHeight) return@with null
            targetHeight
        }
        if (targetHeight != null){
            activity.binding.checkInListviewTaskFootprint.updateLayoutParams<ViewGroup.LayoutParams> {
                height = targetHeight
            }
            // Removal uses activity.layoutListener, so it only detaches if that field holds the
            // listener that was registered.
            activity.binding.checkInScrollView.viewTreeObserver.removeOnGlobalLayoutListener(activity.layoutListener)
            activity.binding.checkInListviewTaskFootprint.viewTreeObserver.removeOnGlobalLayoutListener(activity.layoutListener)
        }
    }

}
