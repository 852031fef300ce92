/*
 * On every scroll, sets the VIP center's nav bar color and style from whether the top row is on
 * screen. It also hides the floating subscribe-now view while position 2 is visible.
 */
package app.vip.listeners

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity

class VipScrollListener(
    private val activity: VipCenterActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val firstVisiblePosition =
            activity.layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition =
            activity.layoutManager.findLastVisibleItemPosition()

        activity.adapter?.let {
            // The top row counts as visible only when position 0 lies in the visible range: first
            // 0 and last 3 give color x6 with style 1, while first 1 gives qi with style 2.
            if (firstVisiblePosition <= 0 && lastVisiblePosition >= 0) {
                activity.navBarWrapper.setBackgroundColor(
                    ContextCompat.getColor(
                        activity.navBarWrapper.context,
                        com.toon.novel.ease.R.color.x6
                    )
                )
                activity.navBarWrapper.applyNavColorStyle(1)
            } else {
                activity.navBarWrapper.setBackgroundColor(
                    ContextCompat.getColor(
                        activity.navBarWrapper.context,
                        com.toon.novel.ease.R.color.qi
                    )
                )
                activity.navBarWrapper.applyNavColorStyle(2)
            }
        } ?: activity.navBarWrapper.setBackgroundColor(
            ContextCompat.getColor(
                activity.navBarWrapper.context,
                com.toon.novel.ease.R.color.x6
            )
        )?.also {
            activity.navBarWrapper.applyNavColorStyle(1)
        }

        activity.adapter?.let {
            // For example, first 1 and last 4 contain position 2, so the button hides, while first
            // 3 shows it.
            if (firstVisiblePosition <= 2 && 2 <= lastVisiblePosition) {
                activity.flSubscribeNow
                    .visibility = View.GONE
            } else {
                activity.flSubscribeNow
                    .visibility = View.VISIBLE
            }
        } ?: run {
            // Hide the subscribe-now button
            activity.flSubscribeNow.visibility = View.GONE
        }
    }
}
