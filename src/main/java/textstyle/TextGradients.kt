package textstyle

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * Paints the text of [textView] with a left-to-right gradient from [startColor] to [endColor]
 * (colour strings such as "#FCDD66") across the width of its text. A colour that does not parse
 * leaves the text as it is.
 */
fun applyGradient(textView: TextView, startColor: String, endColor: String) {
    val start: Int
    val end: Int
    try {
        start = Color.parseColor(startColor)
        end = Color.parseColor(endColor)
    } catch (e: IllegalArgumentException) {
        return
    }
    val textWidth = textView.paint.measureText(textView.text.toString())
    textView.paint.shader = LinearGradient(0f, 0f, textWidth, 0f, start, end, Shader.TileMode.CLAMP)
    textView.invalidate()
}

/** Removes a gradient set by [applyGradient], so the text colour shows again. */
fun clearGradient(textView: TextView) {
    textView.paint.shader = null
    textView.invalidate()
}
