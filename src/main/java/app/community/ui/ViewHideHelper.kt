package app.community.ui

import android.view.View
import app.base.BaseController

class ViewHideHelper(
    private val view: View
) : BaseController() {
    fun hide() {
        // Uses GONE, so the hidden view stops taking space in its parent's layout.
        view.visibility = View.GONE
    }
}
