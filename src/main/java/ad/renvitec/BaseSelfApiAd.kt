/*
 * Drives a self-served ad whose content may be an HTML URL. shouldSkipShow rewrites an embedded-ad
 * URL, creates an AdViewSlot that it stores in tracker, and posts a LoadAdAction to the main
 * thread, so the normal show path is skipped. load later uses that same tracker to push comment
 * data into the loaded web view as a JavaScript call, so it does nothing until shouldSkipShow has
 * created a slot. Clicks are forwarded to showCallback, getAdView reports the size taken from
 * adInfo, and fetchSpecialRequest returns the vendor's special request, with its host swapped when
 * the app language is Vietnamese.
 */
package ad.renvitec

import ad.Ad2
import ad.WrappedAd
import ads.api.AdClickBinder
import ads.api.ClickableApiAd
import ads.h5.AdViewSlot
import ads.h5.LoadAdAction
import ads.model.AdConfigResponse
import ads3.ToonAdSize
import pelvavex.AdBean
import app.adh5.H5AdValueCallback
import app.nav.Router
import app.splitinstall.SplitUtils
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.SafeExecutor
import android.net.Uri
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import java.io.Serializable
import mobi.renvitec.ads.supplier.api.h5.adsense.H5AdView

internal abstract class BaseSelfApiAd(data: AdBean) : ClickableApiAd<WrappedAd>(data) {

    /**
     * Returned unchanged by isInitEnabled; nothing in this class sets it, so it stays false unless
     * other code changes it.
     */
    var initEnabled = false

    private val typeCode = 1
    override val adType: Int get() = typeCode

    companion object {
        /**
         * Read once per process from the config key ad_setting.h5_ad_set_content_params, which
         * defaults to 1; any value other than 0 turns on the language, content and episode
         * parameters in shouldSkipShow.
         */
        private val h5ContentParamsEnabled: Boolean by lazy {
            val appContext = AppHelper.getApplication()
            val enabled = ConfigUtil.getIntOrDefault(
                appContext, "ad_setting.h5_ad_set_content_params", 1
            )
            enabled != 0
        }
    }

    override fun validateAd(ad: WrappedAd): String? {
        val wrapped = ad as WrappedAd
        // A non-null message marks the ad as invalid; null means it has content and may be used.
        return if (!wrapped.hasAdContent()) "invalid ad type" else null
    }

    /**
     * 处理 H5 广告加载逻辑，若发起加载则返回 true。
     *
     * @param ad 封装的广告数据
     */
    override fun shouldSkipShow(ad: WrappedAd): Boolean {
        // Stays false, letting the normal show go ahead, unless the HTML is an http(s) URL
        // carrying _embed_ad=true; only then is the H5 load started and true returned.
        var handled = false
        val wrapped = ad as WrappedAd
        val html = wrapped.getHtml()

        html?.takeIf { isHttpUrl(it) }?.let {
            var targetUrl = wrapped.getHtml()
            // The uri is parsed once from the unmodified URL, so the later checks for _h5_vendor
            // and _comment still find them after they are stripped from targetUrl.
            val uri = Uri.parse(targetUrl)
            val isEmbedded = uri.getBooleanQueryParameter("_embed_ad", false)

            if (isEmbedded) {
                // 移除嵌入参数，构建最终 URL
                targetUrl = SplitUtils.removeQueryParam(targetUrl, "_embed_ad")

                // 解析厂商标识
                val vendor = uri.getQueryParameter("_h5_vendor")
                // 移除 H5 厂商参数
                if (!vendor.isNullOrEmpty()) {
                    // With a vendor set, the URL keeps its own parameters and gets no language or
                    // ID values added.
                    targetUrl = SplitUtils.removeQueryParam(targetUrl, "_h5_vendor")
                } else {
                    // 追加语言、内容 ID、剧集 ID 等参数
                    val contentId: Int = this.contentId
                    val episodeId: Int = this.episodeId
                    if (h5ContentParamsEnabled) {
                        // Template URLs get their placeholders filled; for example, with language
                        // en and content 12, ?l={language}&c={CID} becomes ?l=en&c=12. {CID} and
                        // {EID} are replaced only when {language} is present, and they are
                        // inserted even when zero.
                        if (targetUrl.contains("{language}")) {
                            val language = LanguageManager.getLanguage()
                            targetUrl = targetUrl.replace("{language}", language)
                                .replace("{CID}", contentId.toString())
                                .replace("{EID}", episodeId.toString())
                        } else {
                            targetUrl = Router.appendQueryParam(
                                targetUrl,
                                "_language",
                                LanguageManager.getLanguage()
                            )
                            // IDs of 0 or less are left out of the query.
                            if (contentId > 0) {
                                targetUrl =
                                    Router.appendQueryParam(targetUrl, "content_id", contentId.toString())
                            }
                            if (episodeId > 0) {
                                targetUrl =
                                    Router.appendQueryParam(targetUrl, "episode_id", episodeId.toString())
                            }
                        }
                    }
                }

                // 创建 AdView
                val slot = AdViewSlot(adRequest, vendor)
                // Kept in tracker so that load can later reach this slot's web view.
                tracker = slot

                // 检查是否需要评论相关标记
                val isCommentAd = uri.getBooleanQueryParameter("_comment", false)
                if (isCommentAd) {
                    targetUrl = SplitUtils.removeQueryParam(targetUrl, "_comment")
                }

                // 非 banner 广告添加全屏参数
                if (adInfo.type != "banner") {
                    // Every ad type except banner is asked to render full screen.
                    targetUrl = Router.appendQueryParam(targetUrl, "_full_screen", "1")
                }
                val action = LoadAdAction(
                    slot,
                    targetUrl,
                    AdLoadCallback(this, vendor, isCommentAd, uri, wrapped)
                )
                // Loading is posted to the main thread, and its outcome arrives through
                // AdLoadCallback, which receives the original uri, the vendor and the comment
                // flag.
                WorkerHelper.runOnMainThread(action)

                handled = true
            }
        }

        return handled
    }

    /**
     * 检查字符串是否为 HTTP/HTTPS 链接。
     */
    private fun isHttpUrl(value: String): Boolean {
        // Matches http and https, and also any other string that begins with those four letters.
        return value.startsWith("http")
    }

    /**
     * Reports every click to the current show callback, if one is set.
     */
    private val adClickListener = AdResourcePreloader {
        showCallback?.onAdClicked()
    }

    override val clickHandler: AdClickBinder<WrappedAd>
        get() = adClickListener

    /**
     * The starting size comes from the width and height in adInfo; it is mutable and internal, so
     * other code in the module can replace it.
     */
    internal var adSize: ToonAdSize = ToonAdSize(adInfo.width, adInfo.height)

    override fun getAdView(): ToonAdSize = adSize

    override fun load(request: Any?, callback: ((Any?) -> Unit)?) {
        SafeExecutor.runSafelyForResult("SendInfoToAd") {
            // Only a JSONObject whose type is comment_info and whose data is Serializable is
            // handled; any other request returns without calling callback.
            val obj = request as? JSONObject ?: return@runSafelyForResult
            if (obj.get("type") != "comment_info") return@runSafelyForResult

            val data = obj.get("data")
            val serializableData = data as? Serializable ?: return@runSafelyForResult
            val jsonStr = JSON.toJSONString(serializableData)

            val adView = tracker ?: return@runSafelyForResult
            // The data is serialized to JSON and passed as the argument to showAdsCommentsFromApp
            // in the page.
            val script = "javascript:window.renvitec.showAdsCommentsFromApp($jsonStr)"
            // Only an H5AdView can run the script; for any other view nothing happens and callback
            // is not invoked.
            val view = adView.h5AdLoader.view as? H5AdView
            view?.let {
                @Suppress("UNCHECKED_CAST")
                it.wv.evaluateJavascript(
                    script,
                    H5AdValueCallback(it, { result: Any? -> callback?.invoke(result) }, script) as ValueCallback<String>
                )
            }
        }
    }

    override fun isInitEnabled(): Boolean = initEnabled

    override suspend fun fetchSpecialRequest(): AdConfigResponse.SpecialRequest? {
        val req: AdConfigResponse.SpecialRequest? = adRequest.vendor.specialRequest

        if (req != null) {
            // For Vietnamese, primary-api.example in the URL is replaced with backup-api.example;
            // the vendor's request object is edited in place, not copied.
            if (LanguageManager.isVietnamese(AppHelper.getApplication())) {
                req.url = req.url?.let { u ->
                    u.replace("primary-api.example", "backup-api.example")
                }
            }
        }

        return req
    }
}
