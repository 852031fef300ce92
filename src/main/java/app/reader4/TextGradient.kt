/*
 * Paints a TextView's text with a repeating horizontal two-colour gradient. A null view is
 * ignored.
 */
package app.reader4

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

object TextGradient {
    @JvmStatic
    fun applyGradient(textView: TextView?) {
        textView?.apply {
            // The width assumes each character is one text size wide, so 16px text with 5
            // characters gives 80.
            val textWidth = paint.textSize * (text.length)
            val shader: Shader = LinearGradient(
                0f, 0f, textWidth, 0f, Color.parseColor("#FCDD66"),
                Color.parseColor("#FCB766"), Shader.TileMode.REPEAT
            )
            paint.shader = shader
            invalidate()
        }
    }
}
