package pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * Shrinks the pages beside the current one: the current page is drawn at full size and a page one
 * whole width away (or further) at minScale, with a linear step in between.
 */
class ScalePageTransformer(private val minScale: Float) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = max(minScale, 1f - abs(position) * (1f - minScale))
        page.scaleX = scale
        page.scaleY = scale
    }
}
