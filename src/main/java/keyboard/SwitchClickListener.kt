package keyboard

import android.view.View

/** The keyboard/sticker switch: shows whichever of the two is hidden. */
class SwitchClickListener(private val state: KeyboardState) : View.OnClickListener {
    override fun onClick(v: View) {
        if (state.isPanelShown) {
            state.showKeyboard()
        } else {
            state.showPanel()
        }
    }
}
