/*
 * Loads homepage banners, icons and suggestions through one ApiLoader each and exposes each
 * loader's LiveData plus a merged combinedLiveData. The params map supplies each request's
 * page_type and decides whether banners and icons are loaded at all. Suggestions are always
 * loaded, and are cached only when params is null. refreshAll starts the loads on the main thread,
 * and pendingRefresh selects the cache timeout. The companion holds a store that
 * HomepageStoreHolder can take over.
 */
package home.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import app.callbacks3.BaseResponse
import app.feed.model.FloatIconResponse
import app.feed.model.SuggestionListResponse
import app.home.suggestion2.SuggestionResponse
import app.dialog4.MergedSourceLiveData
import app.core.SHARED_CALLBACKS
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.PrefsUtil
import handler.WorkerHelper

/**
 * 首页数据缓存管理类
 */
class HomepageStore(val params: Map<String, String>?) {

    /**
     * True selects a cache timeout of 1000 instead of 300 on the next refreshAll; nothing in this
     * class sets it.
     */
    var pendingRefresh = false

    /**
     * Wraps one endpoint. state moves from None to Loading, then to ResultOK or ResultError, and a
     * load call is ignored only while a request is still Loading.
     */
    class ApiLoader<T : BaseResponse>(
        val apiPath: String,
        val pageType: String?,
        val dataClass: Class<T>,
        val transform: ((T?) -> T?)? = null,
        val cacheable: Boolean = true
    ) {

        enum class LoadState { None, Loading, ResultOK, ResultError }

        /**
         * For example "Home_/api/homepage/icons"; flow reads that boolean preference only on first
         * access.
         */
        val cacheKey = "Home_$apiPath"
        val flow = lazy { PrefsUtil.getBoolean(cacheKey) }
        var state = LoadState.None

        val liveData = MutableLiveData<T>()

        /**
         * The outcome of the last load: on success a response without a message (a served
         * response's own message, even "", reads as a failure's text), the error response on
         * failure (null when there was none).
         */
        val resultLiveData = MutableLiveData<BaseResponse?>()

        fun load(refresh: Boolean) {
            // state is a plain var with no locking, so every load call must come from the main
            // thread.
            WorkerHelper.requireMainThread()
            if (state == LoadState.Loading) {
                LoadLog.d { "$apiPath is loading" }
                return
            }
            LoadLog.d { "load $apiPath" }
            state = LoadState.Loading
            // A refresh accepts older cached data, 1000 against 300 for a normal load.
            val expire = if (refresh) 1000L else 300L
            var options = RequestBuilder.Options().apply {
                cacheTimeout = expire
                if (!cacheable) {
                    skipCacheWrite = true
                }
                // A null or empty type adds no page_type, so a store built without params sends
                // none.
                if (!pageType.isNullOrEmpty()) {
                    withParam("page_type", pageType)
                }
            }
            val obj = options.get3(apiPath, dataClass)
            obj.successListener = RequestBuilder.ItemListener {
                state = LoadState.ResultOK
                // If the transform returns null, the raw response is published instead.
                liveData.value = transform?.invoke(it) ?: it
                resultLiveData.value = BaseResponse()
                // Logs only when some observer is active.
                if (liveData.hasActiveObservers()) {
                    LoadLog.d(LoadSuccessLog(this@ApiLoader))
                }
            }
            obj.responseListener = ApiRequests.ResponseListener { error, _, _ ->
                state = LoadState.ResultError
                // The error response may be null; it replaces any earlier success marker.
                resultLiveData.value = error
            }
        }
    }

    private val bannerLoader = lazy {
        ApiLoader("/api/homepage/banners",
            bannerType(params),
            SuggestionListResponse::class.java)
    }

    private val iconLoader = lazy {
        ApiLoader("/api/homepage/icons",
            iconType(params),
            FloatIconResponse::class.java)
    }

    private val suggestionLoader = lazy {
        // suggestion, 只有无自定义通路，才缓存
        ApiLoader("/api/homepage/suggestions",
            suggestionType(params),
            SuggestionResponse::class.java,
            suggestionTransform,
            params == null)
    }

    val suggestionTransform: (SuggestionResponse?) -> SuggestionResponse? = ClickUrlLanguageFixer

    /**
     * Reading value here creates all three loaders when the store is constructed, so the lazy
     * wrappers defer nothing.
     */
    val bannerLiveData = bannerLoader.value.liveData
    val iconLiveData = iconLoader.value.liveData
    val suggestionLiveData: LiveData<SuggestionResponse> = suggestionLoader.value.liveData

    /** The outcome of the last suggestions load (ApiLoader.resultLiveData). */
    val loadResult: LiveData<BaseResponse?> = suggestionLoader.value.resultLiveData

    // 全部数据的合并集
    val combinedLiveData = lazy {
        // A banner or icon source is added only for a valid type, while suggestions always feed
        // in, mapped through SHARED_CALLBACKS into a list.
        MergedSourceLiveData().apply {
            if (isValidType(bannerType(params))) {
                addSource(bannerLiveData)
            }
            if (isValidType(iconType(params))) {
                addSource(iconLiveData)
            }
            // suggestion Response 需要进一步整理
            addSource(MediatorLiveData<List<Any?>>().apply {
                @Suppress("UNCHECKED_CAST")
                addSource(suggestionLiveData) { value = SHARED_CALLBACKS.apply(it) as List<Any?> }
            }, true)
        }
    }

    fun hasBanners() = isValidType(bannerType(params))

    fun hasIcons() = isValidType(iconType(params))

    /**
     * Only the strings "null" and "-1" count as invalid, so a missing key (null) is valid and
     * still loads: isValidType(null) is true.
     */
    fun isValidType(type: String?) = type != "null" && type != "-1"

    fun bannerType(map: Map<String, String>?): String? = map?.get("banner_type")

    fun iconType(map: Map<String, String>?): String? = map?.get("icon_type")

    fun suggestionType(map: Map<String, String>?): String? = map?.get("suggestion_type")

    /**
     * Icons and banners load only for valid types; suggestions load every time.
     */
    fun refreshAll() {
        if (hasIcons()) {
            iconLoader.value.load(pendingRefresh)
        }
        if (hasBanners()) {
            bannerLoader.value.load(pendingRefresh)
        }
        suggestionLoader.value.load(pendingRefresh)
    }

    companion object {

        /**
         * HomepageStoreHolder takes this store and clears the field.
         */
        var cached: HomepageStore? = null

        var reused = false
    }
}
