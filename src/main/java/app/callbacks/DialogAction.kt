package app.callbacks

import app.bus.PopupDialog
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.common.models.CommonActionRouter

/**
 * "common": the common (or image) dialog of the response's data, routed like any common action;
 * its dismissal lets the next page dialog show.
 */
class DialogAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val dialog = data?.getObject("data", CommonActionModel.Dialog::class.java)
        val activity = currentFragmentActivity()
        if (dialog == null || (dialog.common == null && dialog.image == null) || activity == null) {
            dismissCallback(false)
            return
        }
        val listener = DismissCallback(dismissCallback)
        // Only one of them calls back: the common dialog when there is one.
        if (dialog.common != null) {
            dialog.common.dismissListener = listener
        } else {
            dialog.image.dismissListener = listener
        }
        CommonActionRouter.route(activity, CommonActionModel().apply { this.dialog = dialog })
    }
}
