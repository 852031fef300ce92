/*
 * Sizes the ad view at the bottom of a banner-and-comment holder from a result string that gives
 * the space already taken. It reuses the holder's adView, or adds a new clickable view, and makes
 * it as tall as the remaining usable height when the page leaves room. The whole body runs through
 * SafeExecutor under the holder's tag. adView is stored back on the holder unless the page model
 * is missing.
 */
package app.feedback

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.dialog4.setDebouncedClickListener
import app.itemcard.ClickHandler
import app.util2.SafeExecutor
import app.util2.ScreenUtils

class SetSpaceTask(
    private val holder: NovelBannerAdAndCommentHolder,
    private val result: Any?
) : () -> Unit {
    override fun invoke() {
        SafeExecutor.runSafely(holder.tag + "SetSpace") {
            // A result that is not a String ends the task. A string that is not a number makes
            // toInt throw inside runSafely.
            val remain = result as? String ?: return@runSafely
            val space = remain.toInt()
            // the message is built but never logged
            ItemHeightMessage(space)
            val adView = holder.adView ?: run {
                holder.itemView.run {
                    View(context).also {
                        (this as ViewGroup).addView(it)
                        it.setDebouncedClickListener(ClickHandler(holder, 8))
                    }
                }
            }
            val params = adView.layoutParams as? FrameLayout.LayoutParams
            // Without FrameLayout params the view is kept on the holder but not sized.
            if (params == null) {
                holder.adView = adView
                return@runSafely
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = 0
            params.gravity = Gravity.BOTTOM

            val pageConfig = holder.pageModel ?: return@runSafely
            val maxHeight = pageConfig.usableHeight
            // Subtracts space plus 10, converted to pixels, from the usable height. For example, a
            // space of 20 takes the pixel value of 30 off usableHeight.
            val remainHeight = (maxHeight - ScreenUtils.dpToPx((10 + space).toFloat()))
            RemainHeightMessage(remainHeight)
            // When nothing remains, the height stays 0 and visibility is left as it was.
            if (remainHeight > 0) {
                params.height = remainHeight
                adView.isVisible = true
            }
            holder.adView = adView
        }
    }
}
