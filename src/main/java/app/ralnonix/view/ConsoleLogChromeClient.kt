/*
 * Handles page console messages by returning the default WebChromeClient result. LogConsoleMessage
 * formats a message as "[LEVEL]: text", for example "[ERROR]: x is undefined", and prints null for
 * both parts when the message is null.
 */
package app.ralnonix.view

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import kotlin.jvm.internal.Lambda

class ConsoleLogChromeClient(val pool: WebViewPool) : WebChromeClient() {

    class LogConsoleMessage(
        val consoleMessage: ConsoleMessage?,
    ) : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any {
            return StringBuilder().append('[')
                    .append(consoleMessage?.messageLevel())
                    .append("]: ")
                    .append(consoleMessage?.message())
                    .toString()
        }
    }

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        val log = LogConsoleMessage(message)
        return super.onConsoleMessage(message)
    }
}
