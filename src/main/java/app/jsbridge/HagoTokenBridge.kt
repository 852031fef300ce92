/*
 * Serves the web page's requireHagoToken call. It checks that the WebView is alive and the user is
 * logged in, then sends a GET for a token; HagoTokenSuccessCallback or HagoTokenFailCallback
 * handles the outcome with the page's JsCallback. Early failures go back to the page as a status
 * and message. While the bridge is registered on the EventBus, a visible SwitchState makes it send
 * the page a login notification, and clear drops both references and unregisters.
 */
package app.jsbridge

import app.diagnostics2.DebugLog
import android.webkit.WebView
import belnotra.BasePageActivity
import app.core2.UserManager
import app.jsbridge2.BaseJsBridge
import app.jsbridge2.JsCallback
import app.jsbridge2.JsMethod
import app.jsbridge2.NotifyCallback
import app.nav.Router
import app.net.request.RequestBuilder
import app.callbacks3.BaseResponse
import com.alibaba.fastjson.JSONObject
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HagoTokenBridge(
    activity: BasePageActivity,
    webView: WebView
) : BaseJsBridge(activity, webView) {
    @JvmField val allowedKeys: List<String> = listOf("uaasCookie", "token")

    override fun clear() {
        webViewRef.clear()
        activityRef.clear()
        // The check is needed because clear may run before any requireHagoToken call has
        // registered the bridge.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun sendError(callback: JsCallback, code: Int, msg: String) {
        DebugLog.d("HagoTokenBridge") { "onFailed: code($code), msg($msg)" }
        callback.send(JSONObject().apply {
            put("status", code)
            put("message", msg)
        })
    }

    @Subscribe
    fun onReceiveLoginEvent(event: SwitchState) {
        // Notifies only while the WebView still exists, and sends an empty payload.
        if (event.visible && webViewRef.get() != null) {
            NotifyCallback("login", webViewRef, null).notify("")
        }
    }

    @JsMethod
    fun requireHagoToken(methodName: String, callerId: String) {
        DebugLog.d("HagoTokenBridge") { "requireHagoToken" }
        // Registration happens on the first call and lasts until clear; the isRegistered check
        // skips a second register.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        val jsCallback = JsCallback(methodName, callerId, webViewRef, null)
        // If the WebView is gone, the page gets error -100 and no request is made.
        val webView = webViewRef.get() ?: return sendError(jsCallback, -100, "WebView is Null")
        if (UserManager.isLoggedIn().not()) {
            val errorMessage = "does not login, try later"
            sendError(jsCallback, -2, errorMessage)

            // 调起 登录页面
            Router.openSignInPage(webView.context)
            return
        }
        val api = "/api/v2/hago/user/getTokenFromHago"
        val request = RequestBuilder.Options()
            .execute("GET", api, BaseResponse::class.java)
        // Both listeners get this bridge and the page's callback so they can answer the page.
        request.successListener = HagoTokenSuccessCallback(this, jsCallback, api)
        request.responseListener = HagoTokenFailCallback(this, jsCallback, api)
    }
}
