/*
 * Handles an ad click by trying three fallbacks in order: resolve the deep link, then resolve the
 * install URL after rewriting its scheme, then copy text to the clipboard. The first step that
 * succeeds sets the shared success flag, which skips the later steps. Tracking URLs fire only
 * after a success. Before any of this, a URL containing ".apk" is reported as an event when the
 * remote switch allows.
 */
package ad.monitor

import pelvavex.AdBean
import android.net.Uri
import app.ad.tracking.AdUrlRequester
import app.nav.ActivityUrlHandler
import app.nav.UrlHandlerRouter
import app.common.ClipboardUtil
import app.util2.AppContext
import app.util2.ConfigUtil
import java.util.regex.Pattern

/**
 * 广告点击后优先使用 deepLink，否则尝试跳转安装包，再否则复制文本并跳转应用商店。
 */
class AdClickHandler(val config: AdBean?) {

    /**
     * @return 是否成功执行了某种点击跳转（成功时才发送跟踪请求）。
     */
    fun handleAdClick(
        deepLink: String?,
        installUrl: String?,
        copyText: String?,
        trackingUrls: List<String>?
    ): Boolean {
        fun lazyLog(msg: () -> Any): () -> Any = msg
        var success = false
        lazyLog{"handleAdClick($deepLink, $installUrl)"}

        //记录点击apk广告事件
        val apkUrl = deepLink ?: installUrl
        // The elvis operator falls back only on null, so an empty deepLink with installUrl "x.apk"
        // yields "" and reports nothing.
        if (reportApkEnabled && apkUrl != null && apkPattern.matcher(apkUrl).find()) {
            val event = mobi.renvitec.common.event.EventReporter.EventBuilder("AdApkUrl").put("url", apkUrl)
            event.put("key", config?.key)
            event.build()
        }

        val context = AppContext.getContext()

        val handler = ActivityUrlHandler()
        // 只要解析能匹配，就认为成功。
        if (!deepLink.isNullOrEmpty()) {
            val target = Uri.parse(deepLink)
            val resolved = handler.resolve(context, target)
            if (resolved != null) {
                handler.handle(context, resolved)
                success = true
                lazyLog { "deeplink handled: $deepLink" }
            }
        }

        // This step runs only when the deep link was missing or did not resolve. The install URL
        // gets the router's current scheme substituted before it is parsed.
        if (!success && !installUrl.isNullOrEmpty()) {
            val scheme = UrlHandlerRouter.getInstance().scheme
            val replacedInstallUrl = UrlHandlerRouter.replaceScheme(installUrl, scheme)

            val target = Uri.parse(replacedInstallUrl)
            val resolved = handler.resolve(context, target)

            if (resolved != null) {
                handler.handle(context, resolved)
                success = true
                lazyLog { "installUrl handled: $installUrl(replaced $replacedInstallUrl)" }
            }
        }

        // Copying the text counts as success by itself, with no link resolved.
        if (!success && !copyText.isNullOrEmpty()) {
            ClipboardUtil.setPlaintextToClipboard(AppContext.getContext(), copyText)
            success = true
            lazyLog { "gotoAppStore" }
        }

        // A null list skips tracking, but an empty list is still passed on.
        if (success && trackingUrls != null) {
            AdUrlRequester.requestAll(trackingUrls)
        }

        return success
    }

    companion object {
        val reportApkEnabled: Boolean by lazy {
            ConfigUtil.getIntOrDefault(
                AppContext.application,
                "ad_setting.report_apk",
                1
            ) == 1
        }
        /**
         * Because find() matches anywhere, "a.apk" and "a.apk?v=2" both match, so the optional "?"
         * changes nothing.
         */
        val apkPattern: Pattern = Pattern.compile("\\.apk\\??")
    }
}
