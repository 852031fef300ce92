/*
 * Draws one step of a level progress track: a FrameLayout that inflates a layout with a label, a
 * divider and an indicator, and draws a dot on top of its children. Callers set the colors first
 * and then assign selected, position and state. Each setter applies its colors to the views at
 * assignment time, so later color changes do not repaint the current state. The default values of
 * these three properties are stored without running their setters, so the inflated layout stays as
 * it is until each property is assigned.
 */
package mobi.renvitec.userlevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.toon.novel.ease.R
import mobi.renvitec.userlevel.databinding.RvProgressItemBinding
import app.util2.getColorCompat
import uiutil.toPx

class LvBottomProgressView : FrameLayout {
    private val binding: RvProgressItemBinding
    var lvTabText: String? = null
        set(value) {
            binding.label.text = value
            field = value
        }

    //进度颜色
    var progressColor = 0
    /**
     * Read only when selected is assigned; while it is null, the label keeps its current text
     * color.
     */
    var lvTabTextSelectedTextColor: Int? = null

    //进度背景颜色
    var progressBgColor = 0
    var lvTabTextUnSelectedTextColor: Int? = null
    var lvTabTextSelectedDrawable: Drawable? = null

    /**
     * Colors are looked up at assignment, so both label colors must be set before this property is
     * assigned.
     */
    var selected: SelectState = SelectState.Unselected
        set(value) {
            when (value) {
                SelectState.Selected -> {
                    lvTabTextSelectedTextColor?.let {
                        binding.label.setTextColor(it)
                    }
                }
                SelectState.Unselected -> {
                    lvTabTextUnSelectedTextColor?.let {
                        binding.label.setTextColor(it)
                    }
                }
            }
            field = value
        }

    /**
     * First shows only the divider, End shows only the indicator, and Middle shows both.
     */
    var position: Position = Position.First
        set(value) {
            when (value) {
                Position.First -> {
                    binding.divider.visibility = View.VISIBLE
                    binding.indicator.visibility = View.INVISIBLE
                }
                Position.End -> {
                    binding.divider.visibility = View.INVISIBLE
                    binding.indicator.visibility = View.VISIBLE
                }
                else -> {
                    binding.divider.visibility = View.VISIBLE
                    binding.indicator.visibility = View.VISIBLE
                }
            }

            field = value
        }

    /**
     * Being lazy, the paint takes progressBgColor at its first use; once state is assigned, its
     * setter overwrites that color.
     */
    private val dotPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = progressBgColor
        }
    }

    /**
     * NotReach paints everything with progressBgColor. Reach paints the indicator and the dot with
     * progressColor but keeps the divider in progressBgColor. Over paints all three with
     * progressColor. For the dot only the paint changes, so the new color appears on the next
     * draw.
     */
    var state: ProgressState = ProgressState.NotReach
        set(value) {
            when (value) {
                ProgressState.NotReach -> {
                    binding.indicator.setBackgroundColor(progressBgColor)
                    binding.divider.setBackgroundColor(progressBgColor)
                    dotPaint.color = progressBgColor
                }
                ProgressState.Reach -> {
                    binding.indicator.setBackgroundColor(progressColor)
                    binding.divider.setBackgroundColor(progressBgColor)
                    dotPaint.color = progressColor
                }
                ProgressState.Over -> {
                    binding.indicator.setBackgroundColor(progressColor)
                    binding.divider.setBackgroundColor(progressColor)
                    dotPaint.color = progressColor
                }
            }
            field = value
        }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.ajv, this, false)
        addView(view)
        binding = RvProgressItemBinding.bind(view)
        // Both colors start from the same resource color until callers override them.
        progressColor = context.getColorCompat(R.color.ow)
        progressBgColor = context.getColorCompat(R.color.ow)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after the children keeps the dot above them.
        super.dispatchDraw(canvas)

        // The dot is centered horizontally, and its center height and radius are both 4.toPx(), so
        // it reaches from the top edge down to twice that value.
        canvas.drawCircle(
            (measuredWidth / 2).toFloat(),
            4.toPx().toFloat(),
            4.toPx().toFloat(), dotPaint
        )
    }

    enum class SelectState {
        Selected,
        Unselected,
    }

    enum class Position {
        First, Middle, End
    }

    enum class ProgressState {
        //未完成
        NotReach,

        //等级点
        Reach,

        //已完成
        Over,
    }
}
