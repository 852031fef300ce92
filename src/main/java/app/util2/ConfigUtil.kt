/*
 * Answers configuration lookups by dot-separated key from one in-memory JSONObject, starting from
 * the config cached in preferences by ConfigKeyStore. Every getter first calls loadConfig, which
 * posts a one-time main-thread load: InitFromLocalCacheTask when remoteCacheEnabled, otherwise
 * RemoteConfigLoader. The cache task falls back to RemoteConfigLoader if the file is missing or
 * unreadable. setConfig swaps the JSONObject in, clears AbilityConfig.cache and posts
 * ConfigUpdateEvent. requestServerConfig fetches the server file synchronously through
 * ApiRequests.
 */
package app.util2

import android.content.Context
import android.text.TextUtils
import app.error.ErrorLogger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import contribution.aitool.JsonResponseCallback

/**
 * 按点分隔的 key 读取配置，配置来自本地缓存、内置配置或服务端
 */
object ConfigUtil {
    /**
     * Set once a lookup misses, so the missing-key log is posted only the first time.
     */
    private var fetchRequested: Boolean = false
    var cacheCleared = false
    /**
     * Set by InitFromLocalCacheTask before it applies the file; once true, loadConfig returns at
     * once.
     */
    val localLoaded = AtomicBoolean(false)
    /**
     * Guards the cache-file load so InitFromLocalCacheTask is posted at most once.
     */
    private val serverRequested = AtomicBoolean(false)
    var loadStarted = false
    /**
     * keyStore must be declared after cacheCleared: its init may set cacheCleared to true, and a
     * later-declared initializer would reset it to false.
     */
    val keyStore: ConfigKeyStore = ConfigKeyStore()
    var lastRemoteTick: Long = 0L
    /**
     * Starts as the config parsed from preferences, or null if none was stored or it failed to
     * parse.
     */
    private var config: JSONObject? = keyStore.cache

    /**
     * Read once per process, so writing this pref later does not change the value here.
     */
    val remoteCacheEnabled: Boolean by lazy {
        PrefsUtil.getBoolean("SP_KEY_CONFIG_REMOTE_CACHE")
    }

    /**
     * Written by SaveRemoteCache and read by InitFromLocalCacheTask.
     */
    val CACHE_FILE: File by lazy {
        val application = AppContext.getApplication()
        File(application.filesDir, "toon_config_cache")
    }
    /**
     * Fixed on first use; the debug check wins over the log check.
     */
    private val serverConfigPath: String by lazy {
        if (AppContext.isDebug()) {
            "/api/configurations/readerapp_android_config.json"
        } else if (AppContext.isLogEnabled()) {
            "/api/configurations/listenapp_android_config.json"
        } else {
            "/api/configurations/comicapp_android_config.json"
        }
    }
    /**
     * Sent as the map argument of the server request.
     */
    private val defaultValues: Map<String, String> =
        mapOf("__KEY_NOT_MERGE__" to "1")
    var loaded: Boolean? = false
    /** Set once the first error response of the server config has been reported. */
    @JvmField
    var errorReported = false
    /** True once a server config has been applied. */
    @JvmField
    var remoteLoaded: Boolean? = null

    @JvmStatic
    fun getInt(context: Context?, key: String): Int {
        return getIntOrDefault(context, key, 0)
    }

    @JvmStatic
    fun getIntOrDefault(context: Context?, key: String, defaultValue: Int): Int {
        loadConfig(key)
        // Floats truncate (2.9 gives 2); Double, BigDecimal and other types fall to defaultValue,
        // and so does a null executor result.
        return SafeExecutor.runSafelyForResult("ConfigUtil.getInteger") {
            // For example, a String "12" gives 12, "abc" gives defaultValue, and true gives 1.
            when (val number = getNested(config, key)) {
                is Int -> number
                is Long -> number.toInt()
                is Float -> number.toInt()
                is String -> number.toIntOrNull() ?: defaultValue
                is Boolean -> if (number) 1 else 0
                else -> defaultValue
            }
        } ?: defaultValue
    }

    @JvmStatic
    fun getJsonArray(context: Context?, s: String?): JSONArray? {
        val v = getValue(context, s)
        return v as? JSONArray
    }

    @JvmStatic
    fun getValue(context: Context?, s: String?): Any? {
        loadConfig(s)
        return getNested(config, s)
    }

    /** The name some callers use for getValue. */
    @JvmStatic
    fun getValue2(context: Context?, s: String?): Any? = getValue(context, s)

    @JvmStatic
    fun getString(context: Context?, key: String): String? {
        return getStringOrDefault(context, key, null)
    }

    @JvmStatic
    fun getStringOrDefault(context: Context?, key: String, s: String?): String? {
        loadConfig(key)
        val obj = getNested(config, key)
        // Any non-null value is stringified, so 3 gives "3" and a nested object gives its JSON
        // text.
        return if (obj != null) obj.toString() else s
    }

    @JvmStatic
    fun getGlobalString(key: String, s: String?): String? {

        return getStringOrDefault(AppContext.getApplication(), key, s)
    }

    /**
     * Idempotent once a load is queued or done: each later call ends at an early return.
     */
    fun loadConfig(s: String?) {
        if (localLoaded.get()) {
            return
        }
        // A null key skips the presence check but can still start loading.
        if (s != null) {
            val has = getNested(config, s) != null
            log { "loadConfig($s) check $has" }
            if (!fetchRequested && !has) {
                // 缓存已被清空且开关打开时不再发起
                if (!(cacheCleared && AppContext.Const.enabled)) {
                    fetchRequested = true
                    WorkerHelper.postOnMain {
                        log { "loadConfig($s) not exist" }
                    }
                }
            }
        }

        log { "initFromLocalCache($s) ${serverRequested.get()}" }
        // A cache load was already queued, so nothing more is posted.
        if (serverRequested.get()) {
            return
        }

        if (PrefsUtil.hasKey("remote:config:key")) {
            log { "remove sp: remote:config:key" }
            PrefsUtil.remove("remote:config:key")
        }


        // The asset path does not set serverRequested, so it runs again on later calls until
        // localLoaded is true.
        if (!remoteCacheEnabled) {
            log { "init from asset cache" }
            WorkerHelper.postOnMain(RemoteConfigLoader)
        } else if (serverRequested.compareAndSet(false, true)) {
            log { "real initFromLocalCache" }
            WorkerHelper.postOnMain(InitFromLocalCacheTask)
        }
    }

    fun getJsonObject(context: Context?, key: String): JSONObject? {
        val v = getValue(context, key)
        return v as? JSONObject
    }

    /**
     * 获取嵌套字段
     */
    fun getNested(obj: JSONObject?, s: String?): Any? {
        // Empty or null keys and a null object all give null.
        if (obj == null || s == null || TextUtils.isEmpty(s)) {
            return null
        }

        // For "a.b.c" the first segment "a" is read here and the rest "b.c" is looked up inside
        // it.
        val i = s.indexOf('.')
        if (i == -1) {
            return obj[s]
        }
        val k = s.substring(0, i)
        val v = obj[k]
        if (v is JSONObject) {
            val childName = s.substring(i + 1)
            return getNested(v, childName)
        }

        // A non-object under the head segment ends the walk, so "a.b" with "a" = 5 gives null.
        return null
    }

    fun getStringArray(context: Context?, key: String?): Array<String> {
        val value = getValue(context, key)
        if (value != null && value is JSONArray) {
            val valueArray = value

            // Each element goes through getString, so numbers become their text; a missing or
            // non-array value gives an empty array.
            val result = Array<String>(valueArray.size) {
                valueArray.getString(it)
            }

            return result
        }
        return emptyArray()
    }

    /**
     * 将 value 保存到 json 中。
     * 以 . 分割 key，逐层构建嵌套的 JSONObject
     */
    fun putToJson(json: JSONObject, key: String, value: Any?) {
        SafeExecutor.executeSafely("ConfigUtil.putObjectToJSON.$key") {
            // For example "a.b" with 1 on an empty object gives {"a":{"b":1}}; a failure is
            // swallowed under a tag that includes the key.
            val index = key.indexOf('.')
            if (index == -1) {
                json.put(key, value)
            } else {
                val head = key.substring(0, index)
                val rest = key.substring(index + 1)
                // An existing object under head is reused, so "a.b" then "a.c" keeps both; any
                // other value under head is replaced by a new child.
                val child = (json[head] as? JSONObject) ?: JSONObject()
                // Putting the child back is needed when it was just created; an existing child is
                // simply stored again.
                json.put(head, child)
                putToJson(child, rest, value)
            }
        }
    }


    /**
     * 记录用到的配置 key，并在后台保存 key 列表
     */
    fun addConfigKey(key: String) {
        // Key list changes happen on the main thread, so configKeys is only touched there.
        WorkerHelper.runOnMainThread {
            // Duplicate keys are ignored and nothing is saved.
            if (!keyStore.configKeys.contains(key)) {
                keyStore.configKeys.add(key)
                // Keys are joined by commas and split on commas when read back, so a key
                // containing a comma comes back as several keys.
                val keyList = keyStore.configKeys.joinToString(",")
                // Cancelling the pending save means the newest snapshot, captured in keyList, is
                // the one most likely written.
                keyStore.saveJob?.cancel()
                keyStore.saveJob = GlobalScope.launch(Dispatchers.IO) {
                    PrefsUtil.putString("SP_KEY_ForConfigKeyList", keyList)
                }
            }
        }
    }

    fun setConfig(newConfig: JSONObject?) {
        if (null == newConfig) return
        // Derived values are dropped before the swap so readers rebuild them from the new config
        // after ConfigUpdateEvent.
        AbilityConfig.cache.clear()
        config = newConfig
        org.greenrobot.eventbus.EventBus.getDefault().post(ConfigUpdateEvent())
    }

    class ConfigKeyStore {

        var cache: JSONObject? = null
        val multilineKeys = listOf<String>("multiline_config")
        val cacheKey: String = "SP_KEY_ForCacheConfig"
        val configKeys: MutableList<String> = mutableListOf()
        var saveJob: Job? = null


        init {
            // Runs during ConfigUtil's own initialization, before config is assigned from cache.
            val keyList = PrefsUtil.getString4("SP_KEY_ForConfigKeyList")
            if (!keyList.isNullOrEmpty()) {
                configKeys.addAll(keyList.split(","))
            } else {
                // With no recorded keys the cached config is erased, so the read below finds it
                // empty and cache stays null.
                cacheCleared = true
                PrefsUtil.putString(
                    "SP_KEY_ForCacheConfig",
                    ""
                )
            }

            val cacheConfig =
                PrefsUtil.getString4("SP_KEY_ForCacheConfig")
            if (!cacheConfig.isNullOrEmpty()) {
                // A parse failure is swallowed and leaves cache null.
                SafeExecutor.executeSafely("ConfigUtil.initSpCachedConfiguration") {
                    cache = JSON.parseObject(cacheConfig)
                }
                log {
                    "CachedConfiguration(keyList = $configKeys, cache = $cache)"
                }
            }
        }
    }

    /**
     * 从本地缓存文件读取配置，失败时改用内置配置
     */
    object InitFromLocalCacheTask : () -> Unit {
        override fun invoke() {
            // A missing file gives null here and leads straight to the asset fallback below.
            val text: String? = FileUtils.readString(CACHE_FILE)
            if (text != null) {
                try {
                    val json = JSON.parseObject(text)
                    log { "initFromLocalCache => $json" }
                    // Set before setConfig so lookups triggered by ConfigUpdateEvent return early
                    // in loadConfig.
                    localLoaded.set(true)
                    setConfig(json)
                    // The tick is the seconds value SaveRemoteCache stored with the file.
                    lastRemoteTick = json.getIntValue("latest_remote_tick").toLong()
                } catch (e: Throwable) {
                    ErrorLogger.errorHandler?.invoke(e.message, "ConfigUtil.initFromLocalCache")
                }
            }
            // Also reached after a parse error, since localLoaded is only set when parsing
            // succeeds.
            if (!localLoaded.get()) {
                log { "init from asset cache" }
                WorkerHelper.postOnMain(RemoteConfigLoader)
            }
        }
    }

    /**
     * Builds the log text lazily, only when the logger invokes it.
     */
    class LoadServerConfigLog(private val result: JSONObject) : () -> String {
        override fun invoke(): String = "loadServerConfig => $result"
    }

    /**
     * Reports the result's message field as an invalid-result event.
     */
    class InvalidResultReport(private val result: JSONObject) : () -> Unit {
        override fun invoke() {
            val message = result.getString("message")
            val event = EventReporter.Event("ConfigUtil")
            event.put("description", "invalid result")
            event.put("error_message", message)
            event.send()
        }
    }

    @JvmStatic
    fun requestServerConfig() {
        log {
            "loadServerConfig"
        }
        log { "loadServerConfig" }

        // Reset to null before the synchronous request.
        loaded = null
        log { "url=${serverConfigPath}" }
        // The shared JSON callback is cast to a JSONObject listener so getSync can deliver the
        // parsed body.
        @Suppress("UNCHECKED_CAST")
        ApiRequests.getSync(serverConfigPath, defaultValues, JsonResponseCallback.jsonInstance as ApiRequests.ResponseListener<JSONObject>, JSONObject::class.java)
    }


}
