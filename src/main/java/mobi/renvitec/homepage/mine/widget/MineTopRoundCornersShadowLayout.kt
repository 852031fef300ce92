/*
 * Draws a rounded shadow shape in the q_ color whose bottom edge extends 10dp below the bottom
 * padding. Its bottom corners therefore move down out of the content area, and only the top
 * corners show rounded there.
 */
package mobi.renvitec.homepage.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.ShadowLayoutWithOutAutoPadding

public class MineTopRoundCornersShadowLayout(context: Context, attrs: AttributeSet?) : ShadowLayoutWithOutAutoPadding(context, attrs, 0) {

    public override fun getPaintColor(): Int {
        return ContextCompat.getColor(getContext(), R.color.q_)
    }

    /**
     * Left, top and right follow the padding; only the bottom is pushed out.
     */
    public override fun drawShadow(canvas: Canvas) {
        val rectF: RectF = RectF(getPaddingLeft().toFloat(), getPaddingTop().toFloat(), getWidth().minus(getPaddingRight()).toFloat(), getHeight().minus(getPaddingBottom()).plus(ScreenUtils.dpToPxWithContext(getContext(), 10f)).toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }
}
