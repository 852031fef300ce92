/*
 * Reads the popup's JSON as a CreatorMedalModel and shows MedalInfoDialogFragment for its first
 * medal only; any later medals are not shown.
 */
package app.callbacks

import android.os.Bundle
import app.bus.PopupDialog
import app.ui.binding.MedalInfoDialogFragment
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.module.usercenter.models.CreatorMedalModel

/**
 * "user_medals": the medal dialog for the first medal of the response.
 */
class FirstItemAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val medal = data?.toJavaObject(CreatorMedalModel::class.java)?.data?.firstOrNull()
        // A null payload, no list or an empty list all give null here, ending the popup with
        // needDelay false.
        if (medal == null) {
            dismissCallback(false)
            return
        }
        val dialog = MedalInfoDialogFragment().apply {
            arguments = Bundle().apply { putSerializable("data", medal) }
        }
        showUntilDestroyed(dialog, null, dismissCallback)
    }
}
