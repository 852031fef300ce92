/*
 * Handles launcher MAIN intents that carry extras by posting those extras to NotificationHandler
 * on the main thread. A null intent and all other intents are ignored.
 */
package app.splash

import android.content.Intent
import handler.MainThread

class NotificationLaunchCheck(private val handler: NotificationHandler, private val intent: Intent?) : () -> Unit {
    override fun invoke() {
        if (intent != null) {
            val extras = intent.extras
            // 仅处理从桌面图标启动时携带的通知数据
            if (extras != null && intent.hasCategory("android.intent.category.LAUNCHER")
                && "android.intent.action.MAIN" == intent.action
            ) {
                MainThread.mainHandler.post { handler.handleNotification(extras) }
            }
        }
    }
}
