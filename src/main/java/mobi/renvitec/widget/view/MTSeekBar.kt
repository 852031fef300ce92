/*
 * Draws an elapsed-and-total clock label, such as progress over max, on top of a seek bar and
 * moves it along with the thumb. Progress and max are treated as seconds and formatted on every
 * draw.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.util2.ScreenUtils as ScreenMetrics
import app.util2.StringUtils2
import uiutil.toPx
import com.toon.novel.ease.R

class MTSeekBar(context: Context, set: AttributeSet?) : AppCompatSeekBar(context, set) {
    private var textWidth = 0f
    private var textSize = 10f
    private var timeText = ""
    private var paint = Paint()

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = resources.getColor(R.color.ij)
        paint.textSize = ScreenMetrics.dpToPx(textSize).toFloat()
    }

    private fun getTextLocation() {
        // Seconds become milliseconds for the clock formatter.
        val progressTime = StringUtils2.formatMillisAsClock(progress * 1000L)
        val maxTime = StringUtils2.formatMillisAsClock(max * 1000L)
        timeText = "$progressTime / $maxTime"
        textWidth = paint.measureText(timeText)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getTextLocation()
        //拇指左右各空出一部分空间
        val left = paddingLeft - thumbOffset
        val right = paddingRight - thumbOffset
        val scale = progress.toFloat() / max

        // This shifts the label right by half of 76.toPx() at the start and left by the same
        // amount at the end, so it stays within the bar; at scale 0.5 there is no shift.
        val diffX = (-scale + 0.5f) * 76.toPx()
        // The label is centred on the thumb position and then shifted by diffX.
        val x = left + scale * (width - left - right) + diffX - textWidth / 2
        val y = height / 2f + 3.toPx()
        canvas.drawText(timeText, x, y, paint)
    }
}
