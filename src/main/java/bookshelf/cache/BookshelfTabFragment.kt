package bookshelf.cache

import app.comment.KeyboardAwareBase

abstract class BookshelfTabFragment : KeyboardAwareBase() {

    init {
        eventName = "home_library_tab_show"
    }

    open fun onVisibilityChanged(visible: Boolean) {
        logger.debug { "visible: $visible" }
        // The visibility flag is stored in keyboardShown, which setEditMode and the item observer
        // read to decide whether to act now or defer.
        keyboardShown = visible
        if (visible) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    abstract fun setEditMode(enabled: Boolean): Boolean
}
