/*
 * Opens an ad's http or https Uri and reports each open as an H5AdOnClick event. Two config flags
 * are read lazily, once each. When the WV-page flag is 1, the Uri is wrapped with extra query
 * parameters and routed in-app. Otherwise a CustomTabsOpener tries a custom tab, and the redirect
 * handler runs only if the tab did not mark the Uri handled.
 */
package ads.h5

import android.content.Context
import android.net.Uri
import app.nav.Router
import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import kotlin.jvm.internal.Ref
import mobi.renvitec.common.event.EventReporter

/**
 * 负责广告http/https协议的Uri跳转
 */
class H5AdNavigator {

    companion object {

        /**
         * Evaluated on first access only, and any config value other than 1 disables it.
         */
        val openByBrowserEnabled = lazy {
            ConfigUtil.getInt(
                AppContext.getApplication(),
                "ad_setting.open_h5_ad_by_browser"
            ) == 1
        }

        val openByWvPageEnabled = lazy {
            ConfigUtil.getInt(
                AppContext.getApplication(),
                "ad_setting.open_h5_ad_by_wv_page"
            ) == 1
        }

        fun isOpenByBrowser(): Boolean {
            return openByBrowserEnabled.value
        }
    }

    /**
     * 打开广告Uri的逻辑：
     * 1. 若配置开启，通过WV页面打开该Uri
     * 2. 尝试用CustomTab打开
     * 3. 如果CustomTab未处理，交给重定向处理
     */
    fun openUri(context: Context, uri: Uri) {
        // 1. 配置开启时通过WV页面打开

        if (openByWvPageEnabled.value) {
            val urlBase = uri.toString()
            val newUrl = Router.appendQueryParam(urlBase, "hideNavBar", "1").let {
                Router.appendQueryParam(it, "showStatusBar", "1")
            }.let {
                Router.appendQueryParam(it, "_delay_destroy", "1")
            }
            // The whole URL, query parameters included, becomes the path of a custom-scheme link
            // that Router opens.
            val realUrl = "renvitec://$newUrl"
            Router.openUrl(context, realUrl)
            reportOnClick("wv", realUrl)
            return
        }

        // Step 1 returns, so steps 2 and 3 run only when no WV page opens.
        val urlHandler = urlHandler.value

        // 2. 尝试CustomTab打开真实URL
        val handled = Ref.BooleanRef()
        // OpenTabAction receives the BooleanRef, and the flag is read right after this call to
        // decide whether step 3 runs.
        SafeExecutor.createRethrowRunner().execute("HandleByCustomTabs",
            OpenTabAction(urlHandler, context, uri, handled)
        )

        // 3. CustomTab未处理时，处理重定向URL
        if (!handled.element) {
            SafeExecutor.createRethrowRunner().execute("HandleRedirectUrl",
                UrlRedirectAction(urlHandler, context, uri)
            )
        }
    }

    /**
     * Created on first use and shared by later openUri calls on this instance; its callback
     * reports each open with the type and url it is given.
     */
    private val urlHandler = lazy {
        CustomTabsOpener { type: String, url: String ->
            reportOnClick(type, url)
        }
    }

    fun reportOnClick(type: String, url: String) {
        val builder = EventReporter.EventBuilder("H5AdOnClick")
        builder.put("type", type)
        builder.put("url", url)
        builder.broadcast = true
        builder.build()
    }
}
