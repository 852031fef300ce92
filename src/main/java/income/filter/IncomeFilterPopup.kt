/*
 * Sets up a popup window that shows a given filter view, sized from the screen with a fixed style.
 */
package income.filter

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class IncomeFilterPopup(context: Context, view: View) : PopupWindow() {
    init {
        contentView = view
        // The width is the screen width minus the 32f value converted by ScreenUtils.
        width = ScreenUtils.getScreenWidthWithContext2(context) - ScreenUtils.dpToPxWithContext(context, 32f)
        // Multiplying before dividing keeps integer precision: a height of 2000 gives 4000 / 5 =
        // 800, whereas 2 / 5 alone would be 0.
        height = ScreenUtils.getScreenHeightWithContext(context) * 2 / 5
        // With both flags off, the popup does not take focus, and touches outside it do not close
        // it.
        isFocusable = false
        isOutsideTouchable = false
        animationStyle = R.style.PopupAnimation
    }
}
