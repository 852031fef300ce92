/*
 * Shows a fixed row of five star glyphs from an icon font. The row is drawn once in the inactive
 * color, then again in the active color through a clip rectangle that setRating sizes to the
 * rating. The view always measures to the row's text width by the text size in pixels.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.util2.FontManager
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class StarsView : View {
    companion object {
        const val INITIAL_VALUE = 0
    }

    private var rating = INITIAL_VALUE.toFloat()
    var maxRating = 5f
        private set
    private var clipPath = Path()
    private var starCount = 5
    private var textSizeDp = 20f
    private var activeColor: Int = Color.parseColor("#fee95a")
    private var inactiveColor: Int = Color.parseColor("#dfdfdf")

    val textSizePx: Int
        get() = ScreenUtils.dp2px(context, textSizeDp)

    private val starIcon = context.resources.getString(R.string.ag_)

    private val starsText = (0 until starCount)
        .map { starIcon }.joinToString(" ")

    private val textPaint by lazy {
        TextPaint().apply {
            textSize = textSizePx.toFloat()
            typeface = FontManager.getIconFont(context)
            isAntiAlias = true
        }
    }

    private val fullWidth: Int
        get() = textPaint.measureText(starsText).toInt()

    private val singleStarWidth: Int
        get() = textPaint.measureText(starIcon).toInt()

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    fun setRating(rating: Float, maxRating: Float) {
        this.rating = rating
        this.maxRating = maxRating
        // This is the width of one separating space. Example: stars 20 px wide in a 120 px row
        // give (120 − 100) / 4 = 5.
        val paddingTotal = (fullWidth - (singleStarWidth * starCount)).toFloat() / (starCount - 1)
        // This is the lit width of the star glyphs alone. Example: a rating of 3.5 out of 5 gives
        // 100 × 0.7 = 70. maxRating must be nonzero.
        val filled = singleStarWidth * starCount * ((rating - 0) / (maxRating - 0))
        //去掉余数小数点
        val startX = paddingTotal * filled.div(singleStarWidth).toInt()
        // One gap is added per whole lit star. Example: 70 / 20 floors to 3, so startX is 15 and x
        // is 85, which ends halfway through the fourth star (75 + 10).
        val x = filled + startX
        // In right-to-left layouts, the clip is anchored at the row's right end instead of its
        // left.
        val rectF = RectF(
            if (layoutDirection == LAYOUT_DIRECTION_LTR) 0f else fullWidth - x,
            0f,
            if (layoutDirection == LAYOUT_DIRECTION_LTR) x else fullWidth.toFloat(),
            textSizePx.toFloat()
        )
        clipPath = Path().apply {
            this.addRect(rectF, Path.Direction.CW)
        }
        invalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebuilds the clip from the stored rating, so it follows the current layout direction.
        setRating(rating, maxRating)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = (height / 2f)
        val fontMetrics = textPaint.ascent() + textPaint.descent()
        // Centers the text vertically; ascent is negative. Example: height 60, ascent −18 and
        // descent 4 give a baseline of 30 + 7 = 37.
        val offset = centerY - (fontMetrics / 2f)
        textPaint.color = inactiveColor
        canvas.drawText(starsText, 0f, offset, textPaint)
        val checkPoint = canvas.save()
        canvas.clipPath(clipPath)
        textPaint.color = activeColor
        canvas.drawText(starsText, 0f, offset, textPaint)
        canvas.restoreToCount(checkPoint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(fullWidth, textSizePx)
    }
}
