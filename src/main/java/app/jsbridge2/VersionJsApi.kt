/*
 * Answers the page's canUpdate call. It reads the "version_update" config and compares its
 * latest_version_name with the app's version name, replying with a CanUpdateResult. If the config
 * is absent, is not a JSONObject, or either name is empty, canUpdate is false. Otherwise it is
 * true only when the current version is older.
 */
package app.jsbridge2

import android.webkit.WebView
import android.text.TextUtils
import app.util2.ConfigUtil
import app.util2.AppContext
import app.webview2.WebViewJsUtil
import belnotra.BasePageActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.jsresults.CanUpdateResult

class VersionJsApi(activity: BasePageActivity, webView: WebView) : BaseJsBridge(activity, webView) {
    @JsMethod
    fun canUpdate(methodName: String, callerId: String) {
        // Any value that is not a JSONObject, including a missing one, falls through to the false
        // reply at the end.
        val obj = ConfigUtil.getValue2(activityRef.get(), "version_update")
        if (obj is JSONObject) {
            var latestVersionName: String = obj.getString("latest_version_name") ?: ""
            var currentVersionName = AppContext.getVersionName() ?: ""
            if (TextUtils.isEmpty(latestVersionName)) {
                WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = false}))
                return
            }
            if (TextUtils.isEmpty(currentVersionName)) {
                WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = false}))
                return
            }
            // Versions are compared numerically, component by component, so "1.10.0" > "1.9.0" is
            // true.
            WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = compareVersionNames(currentVersionName, latestVersionName) < 0}))
            return
        }
        WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = false}))
    }
}

internal fun compareVersionNames(a: String, b: String): Int {
    val pa = a.split(".")
    val pb = b.split(".")
    for (i in 0 until maxOf(pa.size, pb.size)) {
        // Each component is read as its leading digits as a Long. A missing, empty or non-numeric
        // component, or one too long for a Long, counts as 0. So "1.2" equals "1.2.0", and
        // "2.0-beta" reads as 2.0.
        val x = pa.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        val y = pb.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        // The first unequal component decides the result, so "1.2.9" is less than "1.3".
        if (x != y) return x.compareTo(y)
    }
    return 0
}
