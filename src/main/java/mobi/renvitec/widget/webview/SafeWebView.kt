package mobi.renvitec.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * A WebView that ignores calls made after it was destroyed (a late callback would otherwise
 * crash), and records the last url it was asked to load in [extras] under "url", for when getUrl
 * cannot answer.
 */
open class SafeWebView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : WebView(context, attrs, defStyleAttr, defStyleRes) {

    /** The form a layout inflates. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    @JvmField
    val extras: MutableMap<String, Any?> = HashMap()

    private var destroyed = false

    override fun loadUrl(url: String) {
        if (destroyed) return
        extras["url"] = url
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (destroyed) return
        extras["url"] = url
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        if (destroyed) return
        super.evaluateJavascript(script, resultCallback)
    }

    override fun destroy() {
        destroyed = true
        super.destroy()
    }
}
