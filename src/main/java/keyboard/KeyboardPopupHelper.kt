package keyboard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.util2.KeyboardUtils

/**
 * Lets a comment input switch between the soft keyboard and a panel shown in its place (the
 * expression board): the toggle button opens the panel, with the keyboard's height, and hides the
 * keyboard, or brings the keyboard back; touching the input always brings the keyboard back. The
 * panel fragment goes into the view [togglePanelId] the first time the panel opens.
 * [onKeyBoardStateChangeCallback] hears every keyboard show and hide, after the panel has been
 * updated for it.
 */
class KeyboardPopupHelper private constructor(private val activity: FragmentActivity) {

    var togglePanelView: View? = null
    var togglePanelId: Int = 0
    var onKeyBoardStateChangeCallback: ((Boolean) -> Unit)? = null

    private var input: EditText? = null
    private var toggleButton: View? = null
    private var panelFragment: Fragment? = null
    private var openPanelFirst = false
    private var panelAdded = false

    /** True while the panel stands in for the keyboard. */
    val panelShowing: Boolean
        get() = togglePanelView?.isVisible == true

    fun bindInputWithToolbar(editText: EditText) {
        input = editText
    }

    /** [panel] fills the panel view when it first opens; [openFirst] opens it when built. */
    fun bindToggleButton(button: View, panel: Fragment, openFirst: Boolean) {
        toggleButton = button
        panelFragment = panel
        openPanelFirst = openFirst
    }

    @SuppressLint("ClickableViewAccessibility")
    fun build() {
        toggleButton?.setOnClickListener {
            if (panelShowing) showKeyboard() else showPanel()
        }
        // Only watches the touch, so the input keeps its own click listener.
        input?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && panelShowing) {
                hidePanel()
            }
            false
        }
        val layoutListener = KeyboardUtils.addKeyboardListener(activity) { visible ->
            // The keyboard coming back always takes the panel's place.
            if (visible && panelShowing) {
                hidePanel()
            }
            onKeyBoardStateChangeCallback?.invoke(visible)
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                KeyboardUtils.removeKeyboardListener(activity, layoutListener)
            }
        })
        if (openPanelFirst) {
            showPanel()
        }
    }

    fun showPanel() {
        val panelView = togglePanelView ?: return
        val fragment = panelFragment
        if (!panelAdded && fragment != null && togglePanelId != 0) {
            activity.supportFragmentManager.beginTransaction()
                .replace(togglePanelId, fragment)
                .commitAllowingStateLoss()
            panelAdded = true
        }
        // The panel takes the height the keyboard had, so the input does not jump.
        val height = KeyboardUtils.getSoftInputHeight()
        if (height > 0) {
            panelView.layoutParams = panelView.layoutParams.apply { this.height = height }
        }
        KeyboardUtils.hideKeyboard(input)
        panelView.isVisible = true
        toggleButton?.isSelected = true
    }

    fun hidePanel() {
        togglePanelView?.isVisible = false
        toggleButton?.isSelected = false
    }

    fun showKeyboard() {
        hidePanel()
        input?.requestFocus()
        KeyboardUtils.showKeyboard(input)
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): KeyboardPopupHelper = KeyboardPopupHelper(activity)
    }
}
