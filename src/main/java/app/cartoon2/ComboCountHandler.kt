/*
 * Shows a combo count as "x" followed by the number, tints the count view with a two-colour
 * horizontal gradient and starts the activity's combo animation. Counts of zero or below change
 * nothing.
 */
package app.cartoon2

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonBoomActivity

class ComboCountHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(count: Int) {
        if (count <= 0) return
        activity.binding.bubbleBackground.countView.text = "x$count"
        activity.binding.bubbleBackground.countView?.apply {
            // The gradient width is estimated as text size times character count. For example,
            // "x12" at 36px gives 108px. REPEAT tiles the gradient beyond that width.
            val widthOfText = paint.textSize * text.length
            val textShader = LinearGradient(0f, 0f, widthOfText, 0f, Color.parseColor("#FCDD66"), Color.parseColor("#FCB766"), Shader.TileMode.REPEAT)
            paint.setShader(textShader)
            invalidate()
        }
        activity.comboAnimate(activity.binding.bubbleBackground.countView)
    }
}
