/*
 * Holds one view; hide() sets it GONE so it takes no layout space.
 */
package app.community.ui

import android.view.View
import app.base.BaseController

class ViewHideHelper(
    val view: View
) : BaseController() {
    fun hide() {
        view.visibility = View.GONE
    }
}
