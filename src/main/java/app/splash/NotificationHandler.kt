/*
 * handleNotification only logs the pushed bundle's contents at debug level, through PushBundleLog.
 */
package app.splash

import android.content.Context
import android.os.Bundle

// 通知栏消息点击跳转
class NotificationHandler(val context: Context) {

    private val logTag: String = "NotificationHandler"

    fun handleNotification(pushIntentBundle: Bundle) {
        app.diagnostics2.DebugLog.d(logTag, PushBundleLog(pushIntentBundle))
    }

}
