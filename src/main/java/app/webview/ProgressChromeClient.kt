/*
 * Copies page load progress onto the fragment's progress bar and overlay, and hides both once
 * loading is nearly finished.
 */
package app.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.toon.novel.ease.R

/**
 * 进度条加载事件
 */
class ProgressChromeClient(val fragment: WebViewFragment) : WebChromeClient() {

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        // Returns quietly when the fragment has no view, for example before its view is created or
        // after it is destroyed.
        val progressBar = fragment.view?.findViewById<ProgressBar>(R.id.bp5) ?: return
        progressBar.progress = newProgress
        // Checked on every update, so at 95 or above both are hidden, while 94 keeps them shown,
        // and they show again if progress falls back.
        if (newProgress >= 95) {
            progressBar.isVisible = false

            fragment.progressOverlay?.isVisible = false
        } else {
            progressBar.isVisible = true

            fragment.progressOverlay?.isVisible = true
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning false leaves the message to the default handling.
        return false
    }

    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
    }
}
