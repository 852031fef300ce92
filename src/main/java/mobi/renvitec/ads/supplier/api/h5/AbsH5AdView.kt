package mobi.renvitec.ads.supplier.api.h5

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import ads.h5.AttachListenerAction
import ads.h5.H5AdLoadResult
import ads.h5.H5WebChromeClient
import ads.h5.PooledAdView
import app.webview.WebViewClientTask
import app.webview2.WebViewSettings
import mobi.renvitec.widget.webview.NoScrollWebView

/**
 * The base of the web-page ads: a web view ([wv]) that loads the ad page of a supplier and reports
 * the outcome through [notifyLoadResult] to the listener of the current [loadAd].
 *
 * The web view is set up on the first load, not in the constructor, because the JS bridge of a
 * subclass ([createBridge]) may use the subclass's own fields.
 */
abstract class AbsH5AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PooledAdView {

    abstract val logTag: String

    /** The supplier of the ad pages, also the vendor of this pooled view. */
    abstract val supplierName: String

    /** Whether the web view is to be registered with the AdMob SDK. */
    abstract val isAdmobRegistered: Boolean

    /** Whether the web view takes the app's common settings for third-party pages. */
    abstract val shouldUseCommonWvSetting: Boolean

    val wv: NoScrollWebView = NoScrollWebView(context, null)

    /** The height of the web view for fixed-size ads; it wraps its content until this is set. */
    var maxHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private var webViewReady = false
    private var destroyed = false
    private var loadListener: ((H5AdLoadResult) -> Unit)? = null

    init {
        addView(wv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override val vendor: String
        get() = supplierName

    override val view: View
        get() = this

    /** The object exposed to the ad page as [getJsInterfaceName]. */
    abstract fun createBridge(): Any

    abstract fun getJsInterfaceName(): String

    /** Loads the ad page at [url] into [wv]. */
    abstract fun loadUrl2(url: String)

    /** Runs once the ad page has finished loading; subclasses inject their page scripts here. */
    open fun injectJsBridge() {}

    override fun isValid(): Boolean = !destroyed

    override fun loadAd(adId: String, listener: ((H5AdLoadResult) -> Unit)?) {
        if (destroyed) return
        loadListener = listener
        setUpWebView()
        loadUrl2(adId)
    }

    /** Hands [result] to the listener of the current load. */
    fun notifyLoadResult(result: H5AdLoadResult) {
        loadListener?.invoke(result)
    }

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        loadListener = null
        removeView(wv)
        wv.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setUpWebView() {
        if (webViewReady) return
        webViewReady = true
        if (shouldUseCommonWvSetting) {
            WebViewSettings.applyThirdPartySettings(wv)
        } else {
            wv.settings.javaScriptEnabled = true
            wv.settings.domStorageEnabled = true
        }
        wv.webChromeClient = H5WebChromeClient(this)
        wv.webViewClient = object : WebViewClientTask() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                injectJsBridge()
            }
        }
        wv.addJavascriptInterface(createBridge(), getJsInterfaceName())
        AttachListenerAction(this).invoke()
    }
}
