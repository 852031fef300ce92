package unnamed

import kotlin.math.roundToInt
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.util2.ScreenUtils

object ViewPagerHelper {
    /**
     * Lets neighbouring pages show beside the current one by turning off clipping
     * and sizing the pager to a fraction of the screen width.
     */
    fun configurePager(
        pager: ViewPager,
        offscreenPageLimit: Int = 3,
        pageMargin: Int,
        widthRatio: Float
    ) {
        // The parent must stop clipping too, or neighbouring pages drawn outside the pager are cut
        // off.
        pager.parent?.let { (it as? ViewGroup)?.clipChildren = false }
        pager.clipChildren = false
        pager.offscreenPageLimit = offscreenPageLimit
        pager.pageMargin = pageMargin
        // Screen width times widthRatio, rounded, e.g. 1080 × 0.8 = 864.
        pager.layoutParams.width =
            (ScreenUtils.getScreenWidthWithContext(pager.context) * widthRatio).roundToInt()
    }
}
