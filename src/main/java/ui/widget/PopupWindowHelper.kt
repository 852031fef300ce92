package ui.widget

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

object PopupWindowHelper {
    /**
     * Shows [content] in a wrap-content popup dropped down below [anchor] and returns it so the
     * caller can dismiss it. A tap outside or back also closes it; nothing is shown while the
     * host activity is finishing.
     */
    @JvmStatic
    fun show(anchor: View, content: View): PopupWindow {
        val popup = SafePopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isOutsideTouchable = true
        // A background, even a transparent one, lets outside touches and back dismiss the popup.
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.showAsDropDown(anchor)
        return popup
    }
}
