/*
 * Popup window whose show calls do nothing unless isHostAlive finds a live host for the content
 * view. Each showAsDropDown and showAtLocation override checks it first and only then delegates to
 * PopupWindow, while the constructors just forward their arguments.
 */
package ui.widget

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

/**
 * Popup window that is only shown while the activity hosting its content is not finishing.
 */
open class SafePopupWindow : PopupWindow {

    /**
     * Built from a context alone, contentView starts null, so every show call returns early until
     * content is set.
     */
    constructor(context: Context) : super(context)

    constructor(contentView: View?) : super(contentView)

    constructor(contentView: View, width: Int, height: Int) : super(contentView, width, height)

    constructor(
        contentView: View,
        width: Int,
        height: Int,
        focusable: Boolean
    ) : super(contentView, width, height, focusable)

    override fun showAsDropDown(anchor: View?) {
        if (!isHostAlive()) {
            return
        }
        super.showAsDropDown(anchor)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        if (!isHostAlive()) {
            return
        }
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        if (!isHostAlive()) {
            return
        }
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (!isHostAlive()) {
            return
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    /**
     * Returns false when there is no content view or context. A non-finishing Activity context
     * counts as alive, as does a ContextThemeWrapper whose base context is a non-finishing
     * FragmentActivity.
     */
    fun isHostAlive(): Boolean {
        val context = (contentView ?: return false).context ?: return false
        val isHostActivityAlive = context is Activity && !context.isFinishing
        // Only one wrapper level is unwrapped, so a wrapper around another wrapper counts as not
        // alive.
        val isHostDialogFragmentAlive = ((context as? ContextThemeWrapper)?.baseContext as? FragmentActivity)?.run {
            !isFinishing
        } ?: false

        return isHostActivityAlive || isHostDialogFragmentAlive
    }
}
