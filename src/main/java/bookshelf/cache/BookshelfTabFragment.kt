package bookshelf.cache

import app.diagnostics2.DebugLog
import app.comment.KeyboardAwareBase

abstract class BookshelfTabFragment : KeyboardAwareBase() {

    /** Name of the event for this tab being shown. */
    var eventName: String? = null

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

    /** Called when the tab is hidden; the counterpart of onVisible. */
    open fun onInvisible() {}

    abstract fun setEditMode(enabled: Boolean): Boolean
}
