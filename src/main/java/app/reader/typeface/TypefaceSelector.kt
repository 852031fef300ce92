/*
 * Tracks the selected typeface by font name across a list of tab views. Each tab adds a centred
 * text view with fixed sizing and a background to its parent. Each tab colours its text by its
 * selected state. select deselects the tab whose selectedKey matches the old name, then stores the
 * new name.
 */
package app.reader.typeface

import android.view.Gravity
import android.view.ViewGroup
import app.util2.resolveColor
import app.config.ThemeConfig
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * typeface的选中器
 */
class TypefaceSelector(
    val container: ViewGroup?,
    val fontItem: ThemeConfig?,
    val onSelected: ((String) -> Unit)?
) {
    val tabViews = mutableListOf<TypefaceTabView>()
    private var selectedFont: String? = null//当前选中的字体

    /**
     * Taken from the theme's color field; null when fontItem is null.
     */
    var defaultIndex: Int? = this.fontItem?.color

    /**
     * 选中的字体
     */
    fun select(fontName: String?) {
        // Passing the current name again changes nothing and redraws no tab.
        if (selectedFont == fontName) return
        val previousSelectedTab = tabViews.firstOrNull {
            it.selectedKey == selectedFont
        }
        previousSelectedTab?.let {
            it.setSelectedState(false)
        }
        selectedFont = fontName
    }

    class TypefaceTabView(
        parent: ViewGroup, val model: ThemeConfig?
    ) {
        val textView =  MTypefaceTextView(parent.context)
        var selectedKey: String? = null

        init {
            parent.addView(textView)
            // Sizes use a 4dp unit: 12dp end margin, 36dp height and 16dp horizontal padding.
            val fourDp = ScreenUtils.dpToPx(4f)
            (textView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = fourDp * 3
            textView.layoutParams.height = fourDp * 9
            textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            textView.setPadding(fourDp * 4, 0, fourDp * 4, 0)
            textView.setBackgroundResource(R.drawable.aql)

            textView.gravity = Gravity.CENTER
        }

        fun setSelectedState(selected: Boolean) {
            textView.isSelected = selected
            refreshColor()
        }

        /**
         * Selected text always uses one fixed colour resource, whatever the model holds.
         */
        fun refreshColor() {
            if (textView.isSelected) {
                textView.setTextColor(resolveColor(textView.context, R.color.po))
            } else {
                //如果有model，则使用model的颜色，如果没有，则使用默认颜色
                textView.setTextColor(model?.color ?: resolveColor(textView.context, R.color.ij))
            }
        }
    }
}
