package app.callbacks

import app.bus.PopupDialog
import app.event.FeedListResponse
import author.dialog.AuthorNoticeDialog
import com.alibaba.fastjson.JSONObject

/**
 * "new_author_join": the new author notice for the first item of the response, its
 * "{author_name}" replaced by the author's name.
 */
class GroupFirstItemAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val item = data?.toJavaObject(FeedListResponse::class.java)?.data?.firstOrNull()
        val activity = currentFragmentActivity()
        if (item == null || activity == null) {
            dismissCallback(false)
            return
        }
        val content = item.content.toString().replace("{author_name}", item.authorName.toString())
        AuthorNoticeDialog(activity, AuthorNoticeDialog.DialogData(item.title ?: "", content, null, item.clickUrl)).apply {
            setOnDismissListener(DismissCallback(dismissCallback))
        }.show()
    }
}
