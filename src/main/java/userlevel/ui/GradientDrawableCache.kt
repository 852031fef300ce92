/*
 * Holds a lazily built default gradient and two initially empty drawable maps, one keyed by name
 * and one by id. createGradientDrawable builds a rectangular linear gradient running top-left to
 * bottom-right with rounded corners.
 */
package userlevel.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.util2.ScreenUtils

class GradientDrawableCache {
    /**
     * Built from two fixed ARGB colors on the first access of value and reused afterwards.
     * Kotlin's default lazy mode synchronizes that first build.
     */
    val lazyGradient = lazy {
        createGradientDrawable(
            0xFF6DCCFF.toInt(),
            0xFF33AAFF.toInt()
        )
    }

    val drawablesByName = mutableMapOf<String, Drawable>()


    val drawablesById = mutableMapOf<Int, Drawable>()

    fun createGradientDrawable(color1: Int, color2: Int): Drawable = GradientDrawable().apply {
        colors = intArrayOf(color1, color2)
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE
        orientation = GradientDrawable.Orientation.TL_BR
        // The 12dp corner radius is converted to pixels through ScreenUtils for the current screen
        // density.
        val radius = ScreenUtils.dpToPx(12f).toFloat()
        cornerRadius = radius
    }
}
