/*
 * Formats a notification bundle's contents into a debug message when invoked.
 */
package app.splash

import android.os.Bundle

class PushBundleLog(private val pushIntentBundle: Bundle) : () -> String {
    override fun invoke(): String = "handleNotification $pushIntentBundle"
}
