/*
 * Reports an analytics event named WVFinishOnDelayDestroy, broadcast, each time a page finishes
 * loading.
 */
package app.webview2

import android.webkit.WebView
import mobi.renvitec.common.event.EventReporter
import app.webview.WebViewClientTask

class DelayDestroyTracker : WebViewClientTask() {
    /**
     * Captured once at construction, so every report measures from tracker creation and later
     * pages show growing durations.
     */
    private val startTime: Long = System.currentTimeMillis()

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val builder = EventReporter.EventBuilder("WVFinishOnDelayDestroy")
        builder.put("duration", System.currentTimeMillis() - startTime)
        builder.broadcast = true
        builder.build()
    }
}
