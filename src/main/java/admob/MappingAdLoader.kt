/*
 * Builds an AdMob AdRequest, adds content mapping URLs when ContentMappingUrlGetter supplies any,
 * and hands the request to the subclass's loadAd. doLoad stores the request in lastLoadParam and
 * the URLs in mappingUrls. handleLoadSuccess and handleLoadError take the SDK result afterwards
 * and read that state. On success, response source details are copied into extras and onLoaded
 * runs. If a mapping URL was used and the ad's price reaches the eCPM limit for its type, an event
 * is reported; when no URL was found, each type-priority pair is reported once per process.
 */
package admob

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads3.AdParams
import ads3.AdRequest2
import ads3.ToonAdError
import android.app.Application
import app.ads.misc.ContentMappingUrlGetter
import app.fiction.reader.AppUtils
import app.core.AppUtils as CoreAppUtils
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSON
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import handler.WorkerHelper
import java.util.Objects
import mobi.renvitec.common.event.EventReporter

/**
 * 使用Content Mapping链接对Ad进行加载
 */
abstract class MappingAdLoader<T : Any?>(adBean: AdBean) : BaseAd2<T>(adBean) {

    /**
     * Reset on every doLoad run: null when no URLs came back, otherwise the list sent with the
     * request; handleLoadSuccess reads only its first entry.
     */
    var mappingUrls: List<String>? = null
    /**
     * The request from the latest doLoad; both the no-mapping event and the valuable-URL event
     * read its type and priority from here.
     */
    var lastLoadParam: AdRequest2? = null

    /**
     * Subclasses start the SDK load here with the request doLoad built; handleLoadSuccess and
     * handleLoadError accept the outcome.
     */
    abstract fun loadAd(adRequest: AdRequest)

    companion object {
        val app: Application = AppHelper.getApplication()
        // Each limit is read from config on first use and kept for the process; a value of 0 or
        // below turns the valuable check off for that ad type.
        val bannerEcpmLimit = lazy {
            ConfigUtil.getInt(app, "ad_setting.admob_valuable_banner_ecpm")
        }
        val interstitialEcpmLimit = lazy {
            ConfigUtil.getInt(app, "ad_setting.admob_valuable_interstitial_ecpm")
        }
        val rewardEcpmLimit = lazy {
            ConfigUtil.getInt(app, "ad_setting.admob_valuable_reward_ecpm")
        }

        //已上报过的 内容-章节 组合
        val loggedContentKeys = mutableListOf<String>()

    }


    override fun doLoad(loadParam: AdRequest2) {
        lastLoadParam = loadParam

        val loadPosition = adRequest.loadPosition

        // Runs with the lookup result; it clears mappingUrls first so URLs from a previous load
        // never carry over into this one.
        val doLoad: (List<String>?) -> Unit = { urls ->
            var usingMapping = false
            this.mappingUrls = null

            val builder = AdRequest.Builder()
            if (!urls.isNullOrEmpty()) {
                this.extras?.putBoolean("mapping",true)
                this.mappingUrls = urls
                // Two or more URLs go as neighboring content URLs; exactly one goes as the single
                // content URL.
                if (urls.size > 1) {
                    builder.setNeighboringContentUrls(urls)
                } else {
                    urls.firstOrNull()?.apply {
                        builder.setContentUrl(this)
                    }
                }
                //日志内容，未输出
                val mappingUrlsLog = { "loadWithMappingUrls: $urls" }
                usingMapping = true


            }
            if (!usingMapping) {
                val adParams: AdParams? = this.lastLoadParam
                //埋点统计没有mapping url的情况
                adParams?.let {
                    val adType = it.type
                    val episodeId = it.priority

                    // Only positive type and priority values are reported. A key such as "3-12"
                    // makes each pair report once per process, because loggedContentKeys lives in
                    // the companion and is shared by every loader.
                    if (adType > 0) {
                        if (episodeId > 0) {
                            val adtype = this.adInfo.type

                            //for all ad types
                            val fetchContentIdUrlLoggedKey = "${adType}-${episodeId}"
                            if (!loggedContentKeys.contains(fetchContentIdUrlLoggedKey)) {
                                loggedContentKeys.add(fetchContentIdUrlLoggedKey)

                                // content_id comes from the request type, episode_id from its
                                // priority, and type from this ad's adInfo.type.
                                EventReporter.EventBuilder("NonMappingUrlContentEpisode").apply {
                                    put("content_id", adType)
                                    put("episode_id", episodeId)
                                    put("type", adtype)
                                }.build()
                            }

                        }
                    }

                }


            }


            val adReqAfterMapping = builder.build()

            loadAd(adReqAfterMapping)
        }

        // Keywords given with the request are used directly (and cached for tracked positions);
        // without them the mapping URLs are looked up on a worker and doLoad runs on the main
        // thread with the result.
        ContentMappingUrlGetter().getContentMappingUrls(loadPosition, loadParam, doLoad)
    }


    fun handleLoadError(adError: LoadAdError) {
        val message = adError.message
        // The error's message and code become a ToonAdError passed to onLoadFailed.
        onLoadFailed(this.buildLoadError(message, adError))

        //日志内容，未输出
        val adapterResponsesLog = {
            val responseInfo = adError.responseInfo
            responseInfo?.getAdapterResponses().also { adapterResponses ->
                if (adapterResponses != null) {
                    val logTag = tag
                    val adapterResponsesJson = { JSON.toJSONString(adapterResponses) }
                }
            }

        }
        Objects.requireNonNull(AppHelper.config)


    }


    fun handleLoadSuccess(ad: T, responseInfo: ResponseInfo?) {
        val ap = extras
        val application = AppHelper.getApplication()

        // The remark is built only when AppConfig.enabled is false, and only in that branch are
        // the response extras merged into extras.
        val remark = if (AppHelper.AppConfig.enabled) {
            null
        } else {
            responseInfo?.let { adResponse ->
                buildString {
                    adResponse.loadedAdapterResponseInfo.let { loadedResponse ->
                        append(loadedResponse?.adapterClassName)
                        append(':')
                        append(loadedResponse?.adSourceName)
                        append(':')
                        append(loadedResponse?.adSourceId)
                        append(':')
                        append(loadedResponse?.adSourceInstanceName)
                        // class_name and parameter from the adapter credentials are appended only
                        // when present and non-empty, each after a colon.
                        loadedResponse?.credentials.let { json ->
                            json?.getString("class_name")?.let {
                                if (!it.isNullOrEmpty()) {
                                    append(':')
                                    append(it)
                                }
                            }

                            json?.getString("parameter")?.let {
                                if (!it.isNullOrEmpty()) {
                                    append(':')
                                    append(it)
                                }
                            }

                        }
                        append('#')
                        append(adResponse.loadedAdapterResponseInfo)
                        if (ap != null) {
                            val remoteExt = adResponse.responseExtras
                            ap.putAll(remoteExt)
                        }
                    }

                }
            }
        }
        // Source name, id, instance and response id are written through putNonEmptyString whatever
        // AppConfig.enabled is, even when responseInfo is null.
        if (ap != null) {
            CoreAppUtils.putNonEmptyString(
                ap, "ad_source_name",
                responseInfo?.loadedAdapterResponseInfo?.adSourceName
            )
            CoreAppUtils.putNonEmptyString(
                ap, "ad_source_id",
                responseInfo?.loadedAdapterResponseInfo?.adSourceId
            )
            CoreAppUtils.putNonEmptyString(
                ap, "ad_source_instance",
                responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName
            )
            CoreAppUtils.putNonEmptyString(ap, "response_id", responseInfo?.responseId)
        }
        //日志内容，未输出
        val loadedLog = {

            "${adRequest.toString()} loaded -> $remark"
        }

        // onLoaded runs before the valuable check, so that check never holds back the load
        // callback.
        this.onLoaded(ad)


        // The valuable check needs a mapping URL from this load; banner and native share one
        // limit. Example: with an interstitial limit of 50, a price of 60 reports, while a price
        // of 40 or a limit of 0 does not.
        this.mappingUrls?.let {
            it.firstOrNull()?.let { url ->
                val valuable = when (adInfo.type) {
                    "banner", "native" -> {
                        bannerEcpmLimit.value.let { it > 0 && adInfo.price >= it }
                    }
                    "interstitial" -> {
                        interstitialEcpmLimit.value.let { it > 0 && adInfo.price >= it }
                    }
                    "reward" -> {
                        rewardEcpmLimit.value.let { it > 0 && adInfo.price >= it }
                    }
                    else -> {
                        false
                    }
                }

                if (valuable) {
                    //mapping url有效
                    EventReporter.EventBuilder("AdmobValuableMappingUrl").apply {
                        put("type", adInfo.type)
                        put("url", url)
                        // The label is needed because inside apply, this refers to the
                        // EventBuilder.
                        val adParams: AdParams? = this@MappingAdLoader.lastLoadParam
                        adParams?.let {
                            val adType = it.type
                            val episodeId = it.priority

                            // content_id and episode_id are added only when both values are
                            // positive; type and url are always sent.
                            if (adType > 0) {
                                if (episodeId > 0) {
                                    put("content_id", adType)
                                    put("episode_id", episodeId)
                                }
                            }
                        }

                    }.build()

                }
            }

        }
    }


    fun buildLoadError(errorMsg: String, e: AdError): ToonAdError {

        // The AdError code is kept as the ToonAdError code, and the message comes from the caller.
        val error = ToonAdError(errorMsg, e.code)
        e.cause?.apply {
            Throwable(message)
        }
        return error
    }
}
