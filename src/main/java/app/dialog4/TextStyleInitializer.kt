/*
 * Applies a TabLayoutStyle to a ToggleSizeTextView so the view can switch between the unselected
 * and the selected typeface and size. Missing typefaces fall back to
 * FontManager.getRobotoRegularAlt.
 */
package app.dialog4

import app.util2.FontManager
import mobi.renvitec.widget.textview.ToggleSizeTextView

class TextStyleInitializer(private val style: TabLayoutStyle) : (ToggleSizeTextView) -> Unit {
    override fun invoke(tv: ToggleSizeTextView) {
        tv.setTextColorStyle(0)
        val selectedSize = style.selectedTextSize
        val unselectedSize = style.unselectedTextSize
        val selectedTypeface = style.selectedTypeface
            ?: FontManager.getRobotoRegularAlt(tv.context)
        val typeface = style.typeface
            ?: FontManager.getRobotoRegularAlt(tv.context)

        tv.toggleEnabled = true
        tv.toggledTypeface = selectedTypeface
        tv.defaultTypeface = typeface
        // The base size is the larger of the two: with 16 and 14 it is 16.
        tv.setTextSize(selectedSize.coerceAtLeast(unselectedSize)) // 设置为较大的字号
        tv.setTypeface(typeface)

        // Both pixel sizes come from scaledTextSize, and togglePaint then gets the size matching
        // the view's current selection state.
        tv.defaultTextSizePx = tv.scaledTextSize(unselectedSize)
        tv.toggledTextSizePx = tv.scaledTextSize(selectedSize)

        // When togglePaint is null, nothing is updated.
        tv.togglePaint?.textSize = if (tv.isSelected) tv.toggledTextSizePx else tv.defaultTextSizePx
        // A null textColor leaves the view's existing colour in place.
        style.textColor?.let { tv.setTextColor(it) }
    }
}
