package keyboard

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * What a comment input needs to switch between the soft keyboard and its sticker panel
 * ([bottomLayout]): at most one of the two is shown at a time.
 */
class KeyboardState {
    var activity: Activity? = null
    var inputMethodManager: InputMethodManager? = null
    var overlay: View? = null
    var editText: EditText? = null
    var bottomLayout: View? = null

    val isPanelShown: Boolean
        get() = bottomLayout?.visibility == View.VISIBLE

    /** Hides the sticker panel and brings up the keyboard for [editText]. */
    fun showKeyboard() {
        bottomLayout?.visibility = View.GONE
        val text = editText ?: return
        text.requestFocus()
        inputMethodManager?.showSoftInput(text, 0)
    }

    /** Hides the keyboard and shows the sticker panel in its place. */
    fun showPanel() {
        editText?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0) }
        bottomLayout?.visibility = View.VISIBLE
    }
}
