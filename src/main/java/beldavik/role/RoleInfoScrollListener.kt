/*
 * Changes the navigation bar's look on every scroll event. While the first row is visible and has
 * moved less than a threshold, the bar gets the x6 background, navBg is hidden, and the title and
 * back texts use y4. Otherwise the same theme color, om in dark mode or y4, fills both navBar and
 * navBg, and the texts use y4 in dark mode or op. The activity's binding must be ready before
 * scrolling starts.
 */
package beldavik.role

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoScrollListener(
    private val activity: BeldaVikRoleInfoActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Throws ClassCastException if the list uses a layout manager other than
        // LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // An empty list returns NO_POSITION (-1), which falls through to the themed branch below.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val child = layoutManager.findViewByPosition(firstVisibleItemPosition)

        if (firstVisibleItemPosition == 0 && child != null) {
            // Height minus decorated bottom, for example 600 − 550 = 50, is how far the first row
            // has moved up past the top. It is compared with DeviceInfo2.getCachedInt(130).
            val viewHeight = child.height - layoutManager.getDecoratedBottom(child)
            if (viewHeight < DeviceInfo2.getCachedInt(130)) {
                // Header still in view: nav bar without its own background
                activity.binding.navBar.setBackgroundResource(R.color.x6)
                activity.binding.navBg.isVisible = false

                activity.binding.navBar.titleView
                    .setCustomTextColor(
                        ContextCompat.getColor(
                            activity.binding.navBar.titleView.context,
                            R.color.y4
                        )
                    )
                activity.binding.navBar.back
                    .setCustomTextColor(
                        ContextCompat.getColor(
                            activity.binding.navBar.back.context,
                            R.color.y4
                        )
                    )
                // Skips the themed branch so the two styles never mix in one call.
                return
            }
        }

        // Header scrolled away: themed nav bar background
        val colorId = if (ThemeManager.isDarkMode()) R.color.om else R.color.y4
        activity.binding.navBar.setBackgroundResource(colorId)
        activity.binding.navBg.isVisible = true
        activity.binding.navBg.setBackgroundResource(colorId)

        val textColor = if (ThemeManager.isDarkMode()) R.color.y4 else R.color.op
        activity.binding.navBar.titleView
            .setCustomTextColor(
                ContextCompat.getColor(
                    activity.binding.navBar.titleView.context,
                    textColor
                )
            )
        activity.binding.navBar.back
            .setCustomTextColor(
                ContextCompat.getColor(
                    activity.binding.navBar.back.context,
                    textColor
                )
            )
    }
}
