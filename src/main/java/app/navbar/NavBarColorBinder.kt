/*
 * Fades a navigation bar's background and text colours from a start colour to an end colour as a
 * RecyclerView scrolls. bindNavBarScroll first paints the start colours and can pad the bar below
 * the status bar. It then adds a scroll listener that keeps a running scroll total and turns it
 * into a fraction. applyRatio takes that fraction and blends both colour pairs.
 */
package app.navbar

import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import com.google.android.material.animation.ArgbEvaluatorCompat
import mobi.renvitec.widget.nav.NavBarWrapper

object NavBarColorBinder {

    fun bindNavBarScroll(
        navBar: NavBarWrapper,
        recyclerView: RecyclerView,
        startBgColor: Int,
        endBgColor: Int,
        startTextColor: Int,
        endTextColor: Int,
        fullScreen: Boolean = false,
    ) {
        // The full fade distance is the bar height plus the status bar height, read once at bind
        // time; e.g. 44 + 24 gives 68.
        val maxDistance = navBar.layoutParams.height + ScreenUtils.getStatusBarHeight()
        // Running vertical scroll total, captured by the listener and kept separately by each
        // binding.
        var scrollDistance = 0
        // The start colours are applied before any scrolling so the bar matches ratio 0 at once;
        // these are the same six text views that applyRatio updates.
        navBar.setBackgroundColor(startBgColor)
        navBar.back.setTextColor(startTextColor)
        navBar.titleView.setTextColor(startTextColor)
        navBar.actionTv.setTextColor(startTextColor)
        navBar.navIcon1.textView.setTextColor(startTextColor)
        navBar.navIcon2.textView.setTextColor(startTextColor)
        navBar.subTitleView.setTextColor(startTextColor)

        if (fullScreen) {
            StatusBarInsetHelper.applyTopPadding(navBar)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling down the list and negative when scrolling up. The
                // total is clamped at zero but has no upper cap, so after scrolling far past
                // maxDistance the bar stays at the end colours until the total drops back below
                // it.
                scrollDistance += dy
                if (scrollDistance < 0) {
                    scrollDistance = 0
                }
                // e.g. a total of 34 with maxDistance 68 gives 0.5, and any total of 68 or more
                // gives 1.0.
                val ratio = (scrollDistance * 1.0f / maxDistance).coerceAtMost(1.0f)
                applyRatio(navBar, ratio, startBgColor, endBgColor, startTextColor, endTextColor)
            }
        })
    }

    /** Sets the nav bar's texts and background to the colours [ratio] of the way from start to end. */
    fun applyRatio(navBar: NavBarWrapper, ratio: Float, startBgColor: Int, endBgColor: Int, startTextColor: Int, endTextColor: Int) {
        // ArgbEvaluatorCompat blends each ARGB channel linearly, so ratio 0 yields the start
        // colour and ratio 1 the end colour.
        val currentTextColor = ArgbEvaluatorCompat.getInstance().evaluate(ratio, startTextColor, endTextColor).toInt()
        navBar.back.setTextColor(currentTextColor)
        navBar.titleView.setTextColor(currentTextColor)
        navBar.actionTv.setTextColor(currentTextColor)
        navBar.navIcon1.textView.setTextColor(currentTextColor)
        navBar.navIcon2.textView.setTextColor(currentTextColor)
        navBar.subTitleView.setTextColor(currentTextColor)

        val currentBgColor = ArgbEvaluatorCompat.getInstance().evaluate(ratio, startBgColor, endBgColor).toInt()
        navBar.setBackgroundColor(currentBgColor)
    }
}
