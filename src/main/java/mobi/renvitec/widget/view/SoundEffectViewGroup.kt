/*
 * Adds one inflated bar per sound effect and converts time to pixels at dp2px(2)/200 per unit. The
 * bar's width comes from the duration, and its offset is the start time plus half the screen
 * width.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class SoundEffectViewGroup : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val effectViews = mutableListOf<View>()

    fun addSoundEffect(effectDuration: Long, effectStartTime: Long) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.a__, this, false)
        addView(view)
        val ratio: Float = ScreenUtils.dp2px(context, 2f).toFloat() / 200
        // Example: if dp2px returns 6, ratio is 0.03, so a duration of 1000 gives a 30 px bar.
        view.layoutParams.width = (effectDuration * ratio).toInt()
        view.translationX =
            (ScreenUtils.getScreenWidthWithContext(context) / 2f) + (effectStartTime * ratio)
        effectViews.add(view)
    }
}
