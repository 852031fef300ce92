package app.bridge

import belnotra.BasePageActivity
import android.webkit.WebView
import app.common.ClipboardUtil
import app.jsbridge2.BaseJsBridge
import app.jsbridge2.JsMethod
import app.util2.AppContext
import app.util2.AppHelper

class AppStoreBridge(activity: BasePageActivity, webView: WebView) :
    BaseJsBridge(activity, webView) {

    @JsMethod(uiThread = true)
    fun navigateToAppStoreDetailPage(params: String?, callback: String?) {
        // Returns without copying once the activity has been collected; activityRef itself must be
        // non-null here.
        val activity = activityRef!!.get() ?: return

        // Only flavors starting with "renvitec_huawei" take the sensitive clipboard path; all
        // others copy the package name as plain text.
        if (AppContext.AppConfig.FLAVOR.startsWith("renvitec_huawei")) {
            ClipboardUtil.setSensitivePlaintextToClipboard(activity)
        } else {
            ClipboardUtil.setPlaintextToClipboard(activity, AppHelper.getPackageName2())
        }
    }

    @JsMethod(uiThread = true)
    fun finish(params: String?, callback: String?) {
        activityRef?.get()?.finish()
    }
}
