/*
 * Frame layout that inflates one of two layouts and configures the ThemeTabLayout and the three
 * NavTextView slots inside it from XML attributes. The tab style picks the layout, with style 1
 * using a layout whose extra view is made visible. That style is then passed on to the tab layout
 * together with the dot type and the ripple flag. Each nav slot is hidden for 0 or unknown values
 * and shown for 1. For 2 or 3 it is shown with a dot type of 1 or 2 respectively.
 */
package mobi.renvitec.widget.tablayout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.toon.novel.ease.R

import app.util2.ScreenUtils

import mobi.renvitec.widget.layout.ThemeFrameLayout
import mobi.renvitec.widget.textview.NavTextView

class ThemeTabLayoutWrapper : ThemeFrameLayout {
    var dotViewType = 0
    var tabLayoutStyle = 0
    private var startNavStyle = 0
    private var endNavStyle = 0
    private var centerNavStyle = 0
    var withUnderLine = false

    /**
     * Holds what inflate returns. Because the layout is attached to this view, that is the wrapper
     * itself, and lookups search the inflated children.
     */
    lateinit var binding: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        var withRipple = false

        if (attrs != null) {
            val ta = getContext().obtainStyledAttributes(
                attrs, intArrayOf(
                    R.attr.q_,
                    R.attr.qa,
                    R.attr.qb,
                    R.attr.a_f,
                    R.attr.a_o,
                    R.attr.aa3,
                    R.attr.af_
                )
            )

            // Indices follow the attribute array order: 3 is the dot type, 4 the tab style, 2
            // start, 0 end, 1 center, 6 underline and 5 ripple. Each defaults to 0 or false.
            dotViewType = ta.getInt(3, 0)
            tabLayoutStyle = ta.getInt(4, 0)
            startNavStyle = ta.getInt(2, 0)
            endNavStyle = ta.getInt(0, 0)
            centerNavStyle = ta.getInt(1, 0)
            withUnderLine = ta.getBoolean(6, false)
            withRipple = ta.getBoolean(5, false)
            ta.recycle()
        }
        if (tabLayoutStyle == 1) {
            binding = inflate(context, R.layout.a_h, this)
            binding.findViewById<View>(R.id.b_g).visibility = VISIBLE
        } else {
            binding = inflate(context, R.layout.a_i, this)
        }
        // dotViewType is copied before applyStyle so that tabs created afterwards get the dot
        // setting. applyStyle runs before applyTabRipple, so the ripple sees the highlight flag
        // the style has just set.
        binding.findViewById<ThemeTabLayout>(R.id.cah).also { tabLayout ->
            tabLayout.dotViewType = dotViewType
            tabLayout.applyStyle(tabLayoutStyle)
            tabLayout.applyTabRipple(withRipple)
        }
        binding.findViewById<View>(R.id.cag).apply {
            visibility = if (withUnderLine) VISIBLE else GONE
        }
        binding.findViewById<NavTextView>(R.id.ap5).also { view ->
            //开始区域
            when (startNavStyle) {
                2, 3 -> {
                    view.visibility = VISIBLE
                    view.setDotViewType(
                        if (startNavStyle == 2) 1
                        else 2
                    )
                }
                1 -> {
                    view.visibility = VISIBLE
                }
                else -> {
                    view.visibility = GONE
                }
            }

            // Only the start slot gets an 8dp start margin, and only when it is visible. Its
            // layout params must be margin params, or the cast throws.
            if (view.visibility == VISIBLE) {
                (view.layoutParams as (ViewGroup.MarginLayoutParams)).apply {
                    marginStart = ScreenUtils.dpToPx(8f)
                    view.layoutParams = this
                }
            }
        }
        binding.findViewById<NavTextView>(R.id.aom).also { view ->
            //结束区域
            when (endNavStyle) {
                2, 3 -> {
                    view.visibility = VISIBLE
                    view.setDotViewType(
                        if (endNavStyle == 2) 1
                        else 2
                    )
                }
                1 -> {
                    view.visibility = VISIBLE
                }
                else -> {
                    view.visibility = GONE
                }
            }
        }
        binding.findViewById<NavTextView>(R.id.aon).also { view ->
            //中间区域
            when (centerNavStyle) {
                2, 3 -> {
                    view.visibility = VISIBLE
                    view.setDotViewType(
                        if (centerNavStyle == 2) 1
                        else 2
                    )
                }
                1 -> {
                    view.visibility = VISIBLE
                }
                else -> {
                    view.visibility = GONE
                }
            }
        }
    }

    /**
     * Builds a ColorStateList with a single pressed-state entry.
     */
    private fun getSelectedSelectableColor(): ColorStateList {
        val colors = intArrayOf(
            resources.getColor(R.color.x6)
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Throws if the view with that id is missing or is not a ThemeTabLayout.
     */
    fun getThemeTabLayout() = binding.findViewById<View>(R.id.cah) as ThemeTabLayout
}
