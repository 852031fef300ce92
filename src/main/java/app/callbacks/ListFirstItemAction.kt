/*
 * Reads the popup's JSON as a PopupListResponse and shows an AuthorLevelDialog for its first item
 * until that dialog is destroyed.
 */
package app.callbacks

import app.bus.PopupDialog
import app.event.PopupListResponse
import author.dialog.AuthorLevelDialog
import com.alibaba.fastjson.JSONObject

/**
 * "author_level": the author level dialog for the first popup of the response.
 */
class ListFirstItemAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val item = data?.toJavaObject(PopupListResponse::class.java)?.data?.firstOrNull()
        // A null payload, null data or an empty list ends the popup with needDelay false.
        if (item == null) {
            dismissCallback(false)
            return
        }
        showUntilDestroyed(AuthorLevelDialog(item), "AuthorLevelDialog", dismissCallback)
    }
}
