/*
 * Holds style settings for a ThemeTabLayout: text colours, typefaces, selected and unselected text
 * sizes, and spacing values run once through DeviceInfo2.getCachedInt at construction. The two
 * factory methods build two-state ColorStateLists keyed on state_selected. One uses fixed colours,
 * and the other depends on dark mode and highlightEnabled. TextStyleInitializer reads the
 * typeface, size and textColor fields when styling each tab's text view.
 */
package app.dialog4

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.widget.tablayout.ThemeTabLayout

/**
 * 简单用户统一样式的封装
 */
class TabLayoutStyle(
    val tabLayout: ThemeTabLayout,
    internal var textColor: ColorStateList? = null,
    spaceWidth: Int = 4,
) {
    val context: Context = tabLayout.context
    internal var typeface: Typeface? = null // 非选中字形，可null
    internal var selectedTypeface: Typeface? = null // 选中字形，可null
    /**
     * TextStyleInitializer uses the larger of the two sizes as the view's base text size and
     * scales each of them separately.
     */
    internal var selectedTextSize: Float = 16f
    internal var unselectedTextSize: Float = 14f
    internal var tabPadding = DeviceInfo2.getCachedInt(10)
    internal var tabSpacing = DeviceInfo2.getCachedInt(spaceWidth)
    internal val indicatorHeight = DeviceInfo2.getCachedInt(2)
    internal val tabMinWidth = DeviceInfo2.getCachedInt(36)
    val badgeTextSize = 9f
    val badgeMargin = 8
    internal var highlightEnabled = false

    fun createSelectedTextColors(): ColorStateList {
        // Order matters here, because ColorStateList picks the first entry that matches: the
        // selected state must come before the negated one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            context.resources.getColor(R.color.qi), // 选中颜色
            context.resources.getColor(R.color.ow)  // 未选中颜色
        )
        return ColorStateList(states, colors)
    }

    fun createTextColors(): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            if (ThemeManager.isDarkMode() && highlightEnabled) {
                context.resources.getColor(R.color.qi) // 深色背景-选中文字
            } else {
                context.resources.getColor(R.color.op) // 浅色背景-选中文字
            },
            if (ThemeManager.isDarkMode() && highlightEnabled) {
                context.resources.getColor(R.color.ou) // 深色背景-未选中文字
            } else {
                context.resources.getColor(R.color.oz) // 浅色背景-未选中
            }
        )
        return ColorStateList(states, colors)
    }
}
