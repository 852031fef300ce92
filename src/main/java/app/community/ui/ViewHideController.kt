/*
 * Holds a view so hide() removes it from layout by setting it GONE.
 */
package app.community.ui

import android.view.View
import app.base.BaseController

class ViewHideController(
    val view: View
) : BaseController() {
    fun hide() {
        view.visibility = View.GONE
    }
}
