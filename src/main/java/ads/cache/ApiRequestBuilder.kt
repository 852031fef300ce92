/*
 * Builds OkHttp requests for app API paths by splitting the path's query, adding device, user,
 * locale and app parameters, and signing the sorted pairs with MD5. The signed query is then sent
 * either in plain form or as an RSA-encrypted "toon_data" value with a seconds timestamp. The
 * first finished URL tail of each form is cached in RequestParams, so later builds, such as router
 * retries against another host, only swap the base URL. RequestRouter exposes the builder's state
 * to the routing layer through RequestInfo. Its getRouteForPath feeds a shared FallbackTicker that
 * switches query encryption off process-wide after five calls within 60 seconds, and
 * ConfigUpdateListener reloads the encryption flag on config events.
 */
package ads.cache

import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import app.core2.ConstantsHolder
import app.core2.UserManager
import app.error.ArgsMessage
import app.error.RsaEncryptor
import app.fiction.reader.AppUtils
import app.network.routing.RequestInfo
import app.theme.ThemeManager
import app.util2.AbilityConfig
import app.util2.ApiHostManager
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUpdateEvent
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.LanguageManager
import app.util2.LanguageSupport
import app.util2.NetworkUtils
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.buffer.CollectionUtils2
import java.util.Locale
import java.util.LinkedList
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ApiRequestBuilder : Request.Builder() {
    /**
     * Holds the path without its query, the query pairs in insertion order, and the plain and
     * encrypted URL tails that build stores after producing each form once.
     */
    class RequestParams {
        var path: String? = null
        var plainUrl: String? = null
        var encryptedUrl: String? = null
        var query: MutableMap<String, String> = LinkedHashMap()
    }

    /**
     * Inner so it can read and change the enclosing builder's state; the builder hands this same
     * object out as requestInfo.
     */
    inner class RequestRouter : RequestInfo {
        var method: String? = null
        var queryParams: Map<String, String>? = null
        var bodyParams: Map<String, String>? = null

        /**
         * Reports the builder's testMode flag.
         */
        override val isCompleted: Boolean
            get() = testMode

        /**
         * Only GET is retryable; method is filled by the method() override, so before that call
         * this is false.
         */
        override val isRetryable: Boolean
            get() = "GET" == method

        /**
         * True when useDefaultRoute is set, or when the query carries a non-empty _language that
         * differs from the current language; for example _language "fr" while the current language
         * is "en" gives true, and no _language gives false.
         */
        override val isEncrypted: Boolean
            get() {
                if (useDefaultRoute) {
                    logUseDefaultRoute { "useDefaultRoute for $path" }
                    return true
                }
                // Qualified because this class's own params property, a JSONObject, would
                // otherwise shadow the builder's RequestParams.
                val queryLanguage = this@ApiRequestBuilder.params.query["_language"]
                val useDefault = !queryLanguage.isNullOrEmpty() && LanguageManager.getCurrentLanguage() != queryLanguage
                if (useDefault) {
                    logUseDefaultRoute { "useDefaultRoute for $path, while queryLang($queryLanguage)-currentLang(${LanguageManager.getCurrentLanguage()})" }
                }
                return useDefault
            }

        override val statusCode: Int
            get() = requestMode

        override val extendType: Int
            get() = this@ApiRequestBuilder.extendType

        // Any mode set through __KEY_ALL_ROUTES_MODE__ (or by the builder's owner) turns it on.
        override fun useAllRoutes(): Boolean = requestMode != 0

        /**
         * Points the builder at the given host and builds with the global encryption setting; with
         * a cached URL tail only the host part changes.
         */
        override fun getRouteForHost(host: String): Request {
            baseUrl = host
            return this@ApiRequestBuilder.build()
        }

        /**
         * Each call is counted in the shared ticker before the check, so the fifth call within 60
         * seconds turns encryption off for every later build; this call itself is always built
         * plain.
         */
        override fun getRouteForPath(path: String): Request {
            baseUrl = path
            fallbackTicks.execute()
            if (fallbackTicks.shouldFallback) {
                logFallback { "fallback to nonEncrypt because of too much fallback count in 60000 ms" }
                setEncryptQueryMode(false)
            }
            return build(false)
        }

        override val body: String?
            get() = environment

        /**
         * Null when neither map is set, otherwise an object with "body" and/or "query" keys; build
         * never fills these maps.
         */
        override val params: JSONObject?
            get() {
                if (bodyParams == null && queryParams == null) {
                    return null
                }
                val data = JSONObject()
                if (bodyParams != null) {
                    data["body"] = bodyParams
                }
                if (queryParams != null) {
                    data["query"] = queryParams
                }
                return data
            }

        /**
         * Throws if setPath was never called.
         */
        override val path: String
            get() = this@ApiRequestBuilder.params.path!!

    }

    val params = RequestParams()
    /**
     * Exposed to the router as body.
     */
    var environment: String? = null
    /**
     * Exposed to the router as statusCode.
     */
    var requestMode = 0
    var extendType = 0
    /** The request's business type, from __KEY_BIZ_TYPE__. */
    @JvmField
    var bizType: String? = null
    /** Set by __KEY_NOT_MERGE__: the request is never merged with others. */
    @JvmField
    var notMerge = false
    var testMode = false
    var useDefaultRoute = false
    /**
     * The router overwrites this on each route; getBaseUrl chooses between it and ApiHostManager's
     * host depending on whether it is null or empty.
     */
    @JvmField
    var baseUrl: String? = null
    val routeHandler: RequestRouter = RequestRouter()
    val requestInfo: RequestInfo = routeHandler

    /**
     * Everything before the first '?' becomes the path, and a trailing '?' with nothing after it
     * adds no pairs. Pairs go into the existing map, so a repeated key keeps its last value and a
     * second call merges both queries.
     */
    fun setPath(path: String): ApiRequestBuilder {
        val questionMarkIndex = path.indexOf('?')
        if (questionMarkIndex < 0) {
            params.path = path
            return this
        }
        params.path = path.substring(0, questionMarkIndex)
        if (questionMarkIndex + 1 < path.length) {
            val query = path.substring(questionMarkIndex + 1)
            val queryMap = params.query
            // The text after the '?' is split into pairs. For example, "/x?b=1&c" gives path "/x"
            // and query {b=1}; "c" has no '=' and is dropped.
            val args = query.split("&")
            for (arg in args) {
                val equalIndex = arg.indexOf("=")
                if (equalIndex >= 0) {
                    // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
                    queryMap[arg.substring(0, equalIndex)] = arg.substring(equalIndex + 1)
                }
            }
        }
        return this
    }

    fun getBaseUrl(): String? {
        return ConditionalSelector.select(baseUrl.isNullOrEmpty(), ApiHostManager.getHost(), baseUrl)
    }

    /**
     * Uses the process-wide encryption flag as the request for encryption.
     */
    override fun build(): Request {
        return build(isEncryptQueryEnabled())
    }

    /**
     * Records the method so the router can answer isRetryable.
     */
    override fun method(method: String, body: RequestBody?): Request.Builder {
        routeHandler.method = method
        super.method(method, body)
        return this
    }

    /**
     * The encrypted form needs the caller's request, the global flag and a path outside
     * nonEncryptPaths. When the matching tail is already cached the method returns at once,
     * skipping parameters, signature and header setup.
     */
    fun build(useEncrypt: Boolean): Request {
        if (params.path.isNullOrEmpty()) {
            throw RuntimeException("cannot build api request with empty path")
        }
        val appendNonEncryptUrl = useEncrypt && isEncryptQueryEnabled() && !nonEncryptPaths.contains(params.path)
        if (appendNonEncryptUrl) {
            if (params.encryptedUrl != null) {
                return finishRequest(getBaseUrl() + params.encryptedUrl)
            }
        } else {
            if (params.plainUrl != null) {
                return finishRequest(getBaseUrl() + params.plainUrl)
            }
        }
        // Parameters and signature are added only while no "sign" is present, so a second build
        // reuses the same signed map, including its "_" timestamp, and a caller-supplied sign
        // skips this block entirely.
        if (params.query["sign"].isNullOrEmpty()) {
            val queryMap = params.query
            // Global values overwrite same-named pairs from setPath, and the fixed keys below
            // overwrite global ones.
            copyNonEmpty(globalParams, queryMap)

            val token = UserManager.getAccessToken()
            if (!token.isNullOrEmpty()) {
                queryMap["_token"] = token
            }
            queryMap["_package"] = AppHelper.getApplication().packageName
            versionName.value?.let {
                queryMap["_v"] = it
            }
            versionCode.value?.let {
                queryMap["_vc"] = it
            }
            queryMap["_ov"] = Build.VERSION.RELEASE
            queryMap["_brand"] = Build.MANUFACTURER
            queryMap["_model"] = Build.MODEL

            // The locale is read once and kept on AppUtils for later builds.
            if (AppUtils.defaultLocale == null) {
                AppUtils.defaultLocale = AppHelper.getApplication().resources.configuration.locale
            }
            val defaultLocale = AppUtils.defaultLocale!!
            queryMap["_locale"] = StringBuilder()
                .append(defaultLocale.language)
                .append("_").append(defaultLocale.country).toString()
            var language = LanguageManager.getLanguage(AppHelper.getApplication())
            if (language == null) {
                language = ""
            }
            // A caller-set _language is kept; the router's isEncrypted later compares it with the
            // current language.
            if (!queryMap.containsKey("_language")) {
                val newLanguage = ConditionalSelector.select(LanguageSupport.isSupportedLanguage(language), "en", language)
                queryMap["_language"] = newLanguage
            }
            if (LanguageSupport.isSupportedLanguage(language) && !queryMap.containsKey("original_language")) {
                queryMap["original_language"] = language
            }
            System.getProperty("os.arch")?.let {
                queryMap["_cpu"] = it
            }
            val adId = DeviceInfo2.advertisingId
            queryMap["_gaid"] = adId

            queryMap["_lat"] = if (DeviceInfo2.limitAdTracking) "1" else "0"
            queryMap["_udid"] = DeviceInfo2.getUdid()
            queryMap["_resolution"] = ScreenUtils.getScreenSizeKey() ?: ""
            // On first use totalRam becomes "" and is loaded in the background, so _ram is dropped
            // as empty below until DeviceInfo2.totalRam holds a value.
            if (DeviceInfo2.totalRam == null) {
                DeviceInfo2.totalRam = ""
                AsyncTask.execute { DeviceInfo2.getTotalRam(AppHelper.getApplication()) }
            }
            queryMap["_ram"] = DeviceInfo2.totalRam ?: ""

            // Whole seconds since the epoch.
            queryMap["_"] = System.currentTimeMillis().let { (it / 1000).toString() }

            // -1000 marks an offset that has not been computed yet
            var timeZoneOffset = DeviceInfo2.timeZoneOffset
            if (timeZoneOffset == -1000) {
                // Raw offset in milliseconds to whole hours, truncated and without daylight
                // saving; +5:30 (19800000 ms) gives 5.
                timeZoneOffset = TimeZone.getDefault().rawOffset / 60 / 60 / 1000
                DeviceInfo2.timeZoneOffset = timeZoneOffset
            }
            queryMap["_tz"] = timeZoneOffset.toString()
            if (ThemeManager.isDarkMode()) {
                queryMap["_theme"] = "1"
            }

            if (PrefsUtil.hasPreferenceBoy(AppHelper.getApplication())) {
                if (PrefsUtil.isPreferenceBoy(AppHelper.getApplication())) {
                    queryMap["_preference"] = "boy"
                } else {
                    queryMap["_preference"] = "girl"
                }
            }
            ArgsMessage(arrayOf<Any>(AppHelper.getApplication()))
            val birthdayInfo = PrefsUtil.getString("sp_server_birthday_info")
            if (!birthdayInfo.isNullOrEmpty()) {
                try {
                    // A parse failure is ignored and _birthday is left out.
                    queryMap["_birthday"] = JSON.parseObject(birthdayInfo).getString("birthday")
                } catch (e: Throwable) {
                }
            }
            NetworkUtils.getNetworkTypeName().let {
                if (!it.isNullOrEmpty()) {
                    queryMap["_network"] = it
                }
            }
            queryMap["_it"] = (DeviceInfo2.getFirstLaunchTime() / 1000).toString()
            // Empty values are removed so they are neither signed nor sent.
            val itr = params.query.entries.iterator()
            while (itr.hasNext()) {
                val entry = itr.next()
                if (entry.value.isNullOrEmpty()) {
                    val key = entry.key
                    logUrl { "${params.path}## empty query value for $key" }
                    itr.remove()
                }
            }
            // The signed text is the path followed directly by the sorted key=encoded-value pairs
            // joined with '&', then the salt; path "/a" with {b=2, a=1} gives "/aa=1&b=2" plus the
            // salt. The trailing '&' is trimmed.
            val mapToSign = params.query
            val keys = mapToSign.keys.toTypedArray()
            keys.sort()
            val sb = StringBuilder(params.path!!)
            for (key in keys) {
                val value = mapToSign[key]
                if (StringUtils2.isEmpty(value)) {
                    continue
                }
                sb.append(key).append("=").append(Uri.encode(value, "UTF-8")).append("&")
            }
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }

            val source = sb.append("YOUR_SIGN_SALT").toString()
            mapToSign["sign"] = CollectionUtils2.md5(source)
        }

        // The whole query, sign included, is serialized to JSON, encrypted together with the
        // timestamp and URL-encoded; the result is cached as encryptedUrl.
        val urlPart = if (appendNonEncryptUrl) {
            val timestamp = System.currentTimeMillis() / 1000

            val file = cacheEncryptor.value
            val content = JSON.toJSONString(params.query)
            val encryptedRequest = Uri.encode(file.encrypt(content, timestamp), "UTF-8")
            val toonDataWithTs = String.format(Locale.ENGLISH, "toon_data=%s&toon_s=%d", encryptedRequest, timestamp)
            """${params.path}?$toonDataWithTs""".also {
                params.encryptedUrl = it
            }
        } else {
            // Pairs appear in map order, not sorted, and the tail is cached as plainUrl.
            val queryString = params.query.buildQueryString()
            """${params.path}?$queryString""".also {
                params.plainUrl = it
            }
        }
        // drop any earlier User-Agent header before adding the app's own
        removeHeader("User-Agent")
        AppHelper.getUserAgent(AppHelper.getApplication())?.let {
            addHeader("User-Agent", it)
        }
        // The test-mode header is set only when the user's test-mode flag is set, and X-New-User
        // only when a stored state mode exists.
        val userStateMode = UserManager.testMode
        if (userStateMode.isTestModeFlagSet()) {
            header("X-Test-Mode", "yes")
            var hasStateMode = false
            if (userStateMode.isTestMode()) {
                // The switch in settings keeps the mode in ConstantsHolder.pending and stores it
                // under SP_KEY_USER_STATE_MODE; MINUS_ONE is the default (never switched).
                if (ConstantsHolder.pending == null) {
                    // Read from preferences once, then kept in ConstantsHolder.pending for later
                    // builds.
                    ConstantsHolder.pending =
                        PrefsUtil.getInt("SP_KEY_USER_STATE_MODE", ConstantsHolder.MINUS_ONE)
                }
                hasStateMode = ConstantsHolder.MINUS_ONE != ConstantsHolder.pending
            }
            if (hasStateMode) {
                if (ConstantsHolder.ONE == ConstantsHolder.pending) {
                    header("X-New-User", "yes")
                } else {
                    header("X-New-User", "no")
                }
            }
        }

        // Applied last, so these replace same-named headers set above; null values are skipped.
        for ((key, value) in globalHeaders) {
            if (value != null) {
                header(key, value)
            }
        }

        return finishRequest(getBaseUrl() + urlPart)
    }

    /**
     * Sets the URL and lets OkHttp build with whatever headers the builder already holds.
     */
    fun finishRequest(url: String): Request {
        url(url)
        logUrl { "About to load url## $url" }
        if (!params.encryptedUrl.isNullOrEmpty()) {
            logRouteFrom {
                val queryString = params.query.buildQueryString()
                val nonEncryptedRoute = params.path + "?" + queryString
                "from $baseUrl$nonEncryptedRoute to $baseUrl${params.encryptedUrl}"
            }
        }
        return super.build()
    }

    /**
     * Keeps the times of recent route calls as a 60-second sliding window. Creating it registers a
     * ConfigUpdateListener on the default EventBus; the companion holds one instance.
     */
    class FallbackTicker {
        val ticks: LinkedList<Long> = LinkedList()

        init {
            EventBus.getDefault().register(ConfigUpdateListener())
        }

        /**
         * Five or more calls within the window.
         */
        val shouldFallback: Boolean
            get() = ticks.size >= 5

        /**
         * Drops the oldest times while they are more than 60000 ms old, then appends now; with
         * ticks at 0, 10 s and 70 s and a call at 75 s, the first two are removed, leaving 70 s
         * and 75 s.
         */
        fun execute() {
            val now = System.currentTimeMillis()
            while (ticks.isNotEmpty()) {
                val interval = now - ticks[0]
                if (interval > 60000L) { //移除掉起始区间外的调用记录
                    ticks.removeAt(0)
                } else {
                    break
                }
            }
            ticks.add(now)
        }
    }

    companion object {

        /**
         * Copied into every query at first build; putGlobalParam never stores empty values.
         */
        val globalParams = ConcurrentHashMap<String, String>()
        /**
         * Sent as headers on every request that goes through full header setup.
         */
        val globalHeaders = HashMap<String, String?>()

        /**
         * The encryptor is created on the first encrypted build.
         */
        val cacheEncryptor = lazy { RsaEncryptor("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOAp3D6f1i548Y5LXUXqpVhODehqkTQ4G6nqfcp08Rw4iqO85DcIPTfEXUYL1832q3Zw87yh4hpgiot+CGKX6q6hHueiUqAKLHxL0r9h0DEoV0m0JdDh4+DxQmS4xDvQ8mFpGUI1RIoSTfPcG8cxwCYtHtg1IDL2YyBDgvffMlVwIDAQAB") }

        /**
         * Null until first asked for, then kept; the router's fallback and config events overwrite
         * it.
         */
        var encryptQueryMode: Boolean? = null

        val fallbackTicks = FallbackTicker()
        val versionName: Lazy<String?> = lazy { AppHelper.getVersionName() }
        val versionCode: Lazy<String?> = lazy { AppHelper.getVersionCode() }
        /**
         * Paths listed here are always built plain.
         */
        val nonEncryptPaths: MutableSet<String> = mutableSetOf()

        fun copyNonEmpty(source: Map<String, String>?, target: MutableMap<String, String>) {
            if (source == null) {
                return
            }
            for ((key, value) in source) {
                if (!value.isNullOrEmpty()) {
                    target[key] = value
                }
            }
        }

        fun putGlobalParam(key: String, value: String) {
            if (value.isNotEmpty()) {
                globalParams[key] = value
            }
        }


        fun setEncryptQueryMode(mode: Boolean) {
            encryptQueryMode = mode
        }

        fun isEncryptQueryEnabled(): Boolean {
            if (encryptQueryMode == null) {
                encryptQueryMode = loadEncryptQueryMode()
            }
            return encryptQueryMode!!
        }

        /**
         * Test hosts always get false. Otherwise the config key is registered and the ability is
         * checked, with a user-id tail list that depends on AppConfig and on whether the host
         * starts with "pre".
         */
        fun loadEncryptQueryMode(): Boolean {
            val result = if (ApiHostManager.isTest()) {
                false //测试机直接走 明文
            } else {
                val userIdTail = if (AppHelper.AppConfig.enabled) null else if (ApiHostManager.getHost().startsWith("pre")) listOf("id") else listOf("vi")
                ConfigUtil.addConfigKey("app_biz_ability.api_encrypt_query")
                AbilityConfig.checkAbilityByKeys("api_encrypt_query", null, userIdTail)
            }
            logConfig { "getEncryptQueryModeFromConfig: $result" }
            return result
        }

        /**
         * The body is sent without a media type.
         */
        fun createRequestBody(body: String): RequestBody {
            return body.toRequestBody(null)
        }

        /**
         * Joins non-empty pairs in map order with only values encoded; an exception stops the loop
         * and returns the pairs built so far, still with the trailing '&' trimmed.
         */
        fun Map<String, String?>.buildQueryString(): String {
            val sb = StringBuilder()
            try {
                for (key in this.keys) {
                    val value = this[key]
                    if (value.isNullOrEmpty()) {
                        continue
                    }
                    sb.append(key).append("=").append(Uri.encode(value, "UTF-8")).append("&")
                }
            } catch (e: Exception) {
            }
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }
            return sb.toString()
        }

        private inline fun logConfig(message: () -> String) {
        }
    }

    private inline fun logUrl(message: () -> String) {
    }

    private inline fun logFallback(message: () -> String) {
    }

    private inline fun logUseDefaultRoute(message: () -> String) {
    }

    private inline fun logRouteFrom(message: () -> String) {
    }
}

/**
 * Reloads the flag only while encryption is on, so once it is off, by fallback or config, it stays
 * off until setEncryptQueryMode turns it on again.
 */
class ConfigUpdateListener {
    @Subscribe
    fun onReceiveConfigUpdate(event: ConfigUpdateEvent) {
        if (ApiRequestBuilder.isEncryptQueryEnabled()) {
            ApiRequestBuilder.setEncryptQueryMode(ApiRequestBuilder.loadEncryptQueryMode())
        }
    }
}
