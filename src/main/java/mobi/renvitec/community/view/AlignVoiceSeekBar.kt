/*
 * Draws the normal seek bar and then paints one circle at the view's centre, with a radius of a
 * quarter of its height, over the track and thumb.
 */
package mobi.renvitec.community.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

@SuppressLint("ViewConstructor")
class AlignVoiceSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    /**
     * A default Paint, so the circle is a solid fill in the default colour.
     */
    private val circlePaint = Paint()

    override fun onDraw(canvas: Canvas) {
        // The superclass draws first, so the circle ends up on top.
        super.onDraw(canvas)
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            height / 4f,
            circlePaint
        )
    }
}
