/*
 * Builds, when invoked, a log string naming the activity's current WebView.
 */
package app.webview.crash

import mobi.renvitec.webview.test.CrashH5Activity

class CreateWebViewMessage(private val activity: CrashH5Activity) : Function0<Any> {
    override fun invoke() = "create wv: ${activity.webView}"
}
