/*
 * Adds an indicator view to the fling-controllable list that is not an adapter child. It is
 * measured whenever a child is measured, laid out centred on the bottom edge, and drawn after the
 * list content so it sits on top.
 */
package mobi.renvitec.userlevel.widget.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.toon.novel.ease.R
import leveltheme.LvThemeConfig
import util.cpx
import app.util2.getDrawableCompat

class LvCustomFlingerRecyclerView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FlingerRecyclerView(
    context,
    attributeSet
) {
    val indicatorView = View(context).apply {
        this.background = context.getDrawableCompat(R.drawable.avy)
    }

    var lvThemeConfig: LvThemeConfig? = null
        set(value) {
            // A null config clears the indicator's background rather than restoring the default
            // drawable.
            indicatorView.background = value?.backgroundDrawable()
            field = value
        }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawChild(canvas, indicatorView, drawingTime)
    }

    override fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int
    ) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
        // Each measureChild call also re-measures the indicator with the parent's specs.
        indicatorView.measure(parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The box is 54 cpx wide, 27 cpx on either side of the horizontal centre, and spans the
        // bottom 30 cpx of the measured height.
        indicatorView.layout(
            measuredWidth / 2 - 27.cpx,
            measuredHeight - 30.cpx,
            measuredWidth / 2 + 27.cpx,
            measuredHeight
        )
    }
}
