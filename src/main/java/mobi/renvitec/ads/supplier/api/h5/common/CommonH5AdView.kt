/*
 * Shows an ad page for the "common" supplier. createBridge hands notifyLoadResult as the callback
 * to createJsBridge, which subclasses may override to supply another JsResultBridge. loadUrl2
 * first makes the WebView fill its parent, then reads _scrollable and an optional _wv_width in dp
 * from the URL. When _wv_width is present, it also removes that parameter from the URL before
 * loading. Config flags are read lazily once per process.
 */
package mobi.renvitec.ads.supplier.api.h5.common

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import ads.jsbridge.JsResultBridge
import mobi.renvitec.ads.supplier.api.h5.AbsH5AdView
import ads.h5.H5AdLoadResult
import app.util2.ConfigUtil as AppConfig
import app.util2.AppHelper as AppContext
import app.util2.SafeExecutor
import app.util2.ScreenUtils

open class CommonH5AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsH5AdView(context, attrs, defStyleAttr) {

    override val logTag = "CommonH5AdView"

    override fun createBridge(): Any {
        return createJsBridge {
            notifyLoadResult(it)
        }
    }

    /**
     * An override must call the callback with its results; otherwise notifyLoadResult is never
     * reached through the bridge.
     */
    open fun createJsBridge(callback: (H5AdLoadResult) -> Unit): JsResultBridge {
        return JsResultBridge(callback)
    }

    override fun getJsInterfaceName() = "ToonH5JSBridge"

    override fun loadUrl2(url: String) {
        // The full size is set first so that a _wv_width value can then narrow only the width.
        wv.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        wv.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A var, because the lambda below can replace the URL that is finally loaded.
        var url2 = url
        SafeExecutor.safeExecute(logTag) {
            val uri = Uri.parse(url2)
            wv.scrollable = uri.getBooleanQueryParameter("_scrollable", false)
            // A non-integer value such as "12.5" makes toInt throw, which skips both the width
            // change and the removal of the parameter.
            uri.getQueryParameter("_wv_width")?.toInt()?.let {
                wv.layoutParams?.width = ScreenUtils.dpToPx(it.toFloat())
                // The leading separator is kept and a trailing & is consumed. For example,
                // "a?_wv_width=300&b=1" becomes "a?b=1", and "a?b=1&_wv_width=300" becomes
                // "a?b=1&", which is trimmed to "a?b=1".
                url2 = url2.replace("([?&])_wv_width=[^&]+&?".toRegex(), "$1")
                if (url2.endsWith('&') || url2.endsWith('?')) {
                    url2 = url2.dropLast(1)
                }
            }
        }
        wv.loadUrl(url2)
    }

    override val supplierName: String
        get() = "common"

    override val isAdmobRegistered: Boolean
        get() = otherRegisteredToAdmob

    override val shouldUseCommonWvSetting: Boolean
        get() = otherUseCommonWvSetting

    companion object {
        private val otherRegisteredToAdmob by lazy {
            // Any nonzero value enables registration, unlike the adsense view, which tests for
            // exactly 1.
            AppConfig.getInt(AppContext.getApplication(), "ad_setting.other_register_to_admob") != 0
        }

        private val otherUseCommonWvSetting by lazy {
            // 1 is given as the default, so without this key the common WebView setting is used.
            AppConfig.getIntOrDefault(
                AppContext.getApplication(),
                "ad_setting.other_use_common_wv_setting",
                1
            ) != 0
        }
    }
}
