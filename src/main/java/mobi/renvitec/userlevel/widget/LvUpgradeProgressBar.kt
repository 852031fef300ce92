/*
 * A ProgressBar whose progress drawable is chosen by the level type in lvThemeConfig, with a
 * bitmap marker drawn over the current progress position. Assigning lvThemeConfig swaps the
 * drawable. onDraw reads the bitmap, which is decoded from resources on every read and is null
 * while no config is set.
 */
package mobi.renvitec.userlevel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import com.toon.novel.ease.R
import leveltheme.LvThemeConfig
import uiutil.toPx
import userlevel.LevelType

class LvUpgradeProgressBar : ProgressBar {

    var paint = Paint().also {
        it.isAntiAlias = true
    }

    private val bitmap: Bitmap?
        get() = lvThemeConfig?.levelType?.let {
            when (it) {
                // Both level types decode the same resource.
                LevelType.SLV, LevelType.NormalLevel -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.a93
                    )
                }
            }
        }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    var lvThemeConfig: LvThemeConfig? = null
        set(value) {
            // A null config clears the progress drawable.
            progressDrawable = value?.let { config ->
                when (config.levelType) {
                    LevelType.SLV -> {
                        config.resources.getDrawable(R.drawable.avw)
                    }
                    LevelType.NormalLevel -> {
                        config.resources.getDrawable(R.drawable.aci)
                    }
                }
            }
            field = value
        }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Treats progress as a percentage of 100 and maps it onto the width minus 16.toPx() of
        // padding on each side, then takes a band of 5.toPx() on either side at full height. With
        // a width of 1000, 16.toPx() of 48 and progress 50, the center is 0.5 × 904 + 48 = 500.
        val currentTimelineRect = Rect(((progress) / 100f * (measuredWidth - 32.toPx()) + 16.toPx()).toInt() - 5.toPx(), 0,
            ((progress) / 100f * (measuredWidth - 32.toPx()) + 16.toPx()).toInt() + 5.toPx(), measuredHeight)

        bitmap?.let {
            canvas.drawBitmap(it,
                null,
                currentTimelineRect,
                paint)
        }
    }
}
