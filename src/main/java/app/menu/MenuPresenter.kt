package app.menu

import android.view.View

/**
 * Something that shows a menu anchored to a view, such as MenuPopup's drop-down.
 */
interface MenuPresenter {
    fun show(anchorView: View)
}
