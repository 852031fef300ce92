/*
 * Draws a rounded shadow shape in the q_ color whose top edge sits 10dp above the top padding. Its
 * top corners therefore move up out of the content area, and only the bottom corners show rounded
 * there. With 4dp of top padding, for example, the rect starts 6dp above the view's top.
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

public class MineBottomRoundCornersShadowLayout(context: Context, attrs: AttributeSet?) : ShadowLayoutWithOutAutoPadding(context, attrs, 0) {

    public override fun getPaintColor(): Int {
        return ContextCompat.getColor(getContext(), R.color.q_)
    }

    public override fun drawShadow(canvas: Canvas) {
        val rectF: RectF = RectF(getPaddingLeft().toFloat(), (getPaddingTop().minus(ScreenUtils.dpToPxWithContext(getContext(), 10f))).toFloat(), getWidth().minus(getPaddingRight()).toFloat(), getHeight().minus(getPaddingBottom()).toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }
}
