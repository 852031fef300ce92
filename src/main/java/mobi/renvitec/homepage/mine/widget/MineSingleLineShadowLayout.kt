/*
 * Draws a shadow rect in the q_ color that reaches 10dp past both the top and the bottom padding.
 * The rounded corners at both ends therefore move out of the content area, and only the straight
 * left and right edges show there. The radius comes from the parent's cornerRadius.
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

public class MineSingleLineShadowLayout(context: Context, attrs: AttributeSet?) : ShadowLayoutWithOutAutoPadding(context, attrs) {

    public override fun getPaintColor(): Int {
        return ContextCompat.getColor(getContext(), R.color.q_)
    }

    public override fun drawShadow(canvas: Canvas) {
        val rectF: RectF = RectF(getPaddingLeft().toFloat(), (getPaddingTop().minus(ScreenUtils.dpToPxWithContext(getContext(), 10f))).toFloat(), getWidth().minus(getPaddingRight()).toFloat(), getHeight().minus(getPaddingBottom()).plus(ScreenUtils.dpToPxWithContext(getContext(), 10f)).toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }
}
