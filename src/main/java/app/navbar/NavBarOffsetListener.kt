package app.navbar

import com.google.android.material.appbar.AppBarLayout
import mobi.renvitec.widget.nav.NavBarWrapper
import kotlin.math.abs

/**
 * Fades the nav bar as the app bar collapses, like NavBarColorBinder does for a scrolled list:
 * after maxDistance px of offset the background has gone from startBgColor to endBgColor and the
 * texts from startTextColor to endTextColor.
 */
class NavBarOffsetListener(
    private val maxDistance: Int,
    private val endBgColor: Int,
    private val endTextColor: Int,
    private val navBar: NavBarWrapper,
    private val startBgColor: Int,
    private val startTextColor: Int,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The ratio is capped at 1, so the colours stop at their end values.
        val ratio = (abs(verticalOffset) * 1.0f / maxDistance).coerceAtMost(1.0f)
        NavBarColorBinder.applyRatio(navBar, ratio, startBgColor, endBgColor, startTextColor, endTextColor)
    }
}
