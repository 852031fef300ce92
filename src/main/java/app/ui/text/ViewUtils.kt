/*
 * initViews makes each non-null view non-focusable and gives every EditText the shared
 * ToastTouchListener; isCodeFive is true only for 5, false for null.
 */
package app.ui.text

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText

@SuppressLint("ClickableViewAccessibility")
fun initViews(vararg view: View?) {
    view.forEach { v ->
        v?.let { it.focusable = View.NOT_FOCUSABLE }

        if (v is EditText) {
            v.setOnTouchListener(ToastTouchListener.INSTANCE)
        }
    }
}

fun Int?.isCodeFive(): Boolean {
    return this == 5
}
