package bookshelf.cache

import app.diagnostics2.DebugLog
import app.comment.KeyboardAwareBase

abstract class BookshelfTabFragment : KeyboardAwareBase() {

    init {
        eventName = "home_library_tab_show"
    }

    open fun onVisibilityChanged(visible: Boolean) {
        DebugLog.d(getPageTag()) { "visible: $visible" }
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
