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
        val obj = ConfigUtil.getValue2(activityRef.get(), "version_update")
        // Missing config, a non-object value, or an empty version name all answer canUpdate =
        // false.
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
            // Versions are compared as strings, character by character, so "1.10.0" < "1.9.0" is
            // true.
            WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = currentVersionName < latestVersionName}))
            return
        }
        WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(CanUpdateResult().also{it.canUpdate = false}))
    }
}
