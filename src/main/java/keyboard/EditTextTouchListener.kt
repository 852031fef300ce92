package keyboard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A tap in the input while the sticker panel is shown swaps the panel for the keyboard. The touch
 * is not consumed, so the input still places its cursor.
 */
class EditTextTouchListener(private val state: KeyboardState) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && state.isPanelShown) {
            state.showKeyboard()
        }
        return false
    }
}
