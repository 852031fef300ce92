/*
 * Reads the popup's JSON as a VideoResponse and hands the whole response to
 * SignedAuthorCertificationDialog, shown until destroyed.
 */
package app.callbacks

import app.bus.PopupDialog
import app.contribution6.SignedAuthorCertificationDialog
import app.event.VideoResponse
import com.alibaba.fastjson.JSONObject

/**
 * "first_signed_author": the signed author certification dialog, when the response has data.
 */
class DialogDataAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val response = data?.toJavaObject(VideoResponse::class.java)
        // A null payload and a response without data both end the popup with needDelay false.
        if (response?.data == null) {
            dismissCallback(false)
            return
        }
        showUntilDestroyed(SignedAuthorCertificationDialog(response), "", dismissCallback)
    }
}
