package app.callbacks

import app.bus.PopupDialog
import app.nav.UrlHandlerRouter
import com.alibaba.fastjson.JSONObject

/**
 * "h5": opens the page of the response's click url (the H5 dialog); the next page dialog may
 * follow after the pause.
 */
class OpenUrlAction(private val data: JSONObject?) : PopupDialog {
    override fun show(dismissCallback: (needDelay: Boolean) -> Unit) {
        val url = data?.getJSONObject("data")?.getString("click_url")
        val activity = currentFragmentActivity()
        if (url.isNullOrEmpty() || activity == null) {
            dismissCallback(false)
            return
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(activity, url, null)
        dismissCallback(true)
    }
}
