/*
 * Turns the popup's JSON into an AuthorResponse and shows the author authentication dialog through
 * showUntilDestroyed, which reports the end of the popup via dismissCallback.
 */
package app.callbacks

import android.os.Bundle
import app.bus.PopupDialog
import app.event.AuthorResponse
import author.dialog.AuthorAuthenticationDialog
import com.alibaba.fastjson.JSONObject

/**
 * "story_author_authen": the story author authentication dialog, with the arguments the
 * contribution tab gives it.
 */
class DataAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val info = data?.toJavaObject(AuthorResponse::class.java)?.data
        // A null payload or a response without data ends this popup at once with needDelay false.
        if (info == null) {
            dismissCallback(false)
            return
        }
        val dialog = AuthorAuthenticationDialog().apply {
            // Each field goes in under its own name; a null field is stored as a null string
            // value.
            arguments = Bundle().apply {
                putString("authorHeaderUrl", info.authorHeaderUrl)
                putString("authorName", info.authorName)
                putString("backGroundImageUrl", info.backGroundImageUrl)
                putString("certificationImageUrl", info.certificationImageUrl)
                putString("certificationTitle", info.certificationTitle)
            }
        }
        // The callback fires with true once the dialog is destroyed, or with false at once when no
        // activity can host it.
        showUntilDestroyed(dialog, "tag", dismissCallback)
    }
}
