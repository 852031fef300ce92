/*
 * Picks the API host for the current language and keeps a multi-line routing config whose updates
 * are merged by priority. Each config update event reads the "android_api_multi_line" config and
 * passes it to ConfigLoader.load, which parses it on the main thread and hands it to
 * ConfigStore.update through PriorityConfigAction. The store merges routes, notifies
 * onConfigChanged and persists the result. changeLanguage sets activeHost from hostMap, retargets
 * the image and H5 host replacers, and fires onLanguageChanged. Non-production (dev) builds skip
 * language switching, config loading and persisting the host map.
 */
package app.util2

import ads.cache.ApiRequestBuilder
import android.net.Uri
import android.text.TextUtils
import app.network.routing.RequestInfo
import app.network.routing.Route
import app.network.routing.RoutingConfig
import com.alibaba.fastjson.JSON
import handler.WorkerHelper

object ApiHostManager {

    /**
     * Starts from AppHelper's default and is replaced by setDefaultHost; getDefaultHost falls back
     * to it when hostMap has no "default" key.
     */
    private var defaultHost: String = AppHelper.getDefaultApiHost()

    /**
     * Seed for hostMap, and what hostMap is reset to if it ends up empty.
     */
    private val defaultHosts = hashMapOf(
        "vi" to "https://api.reader.example"
    )

    val dispatcher = ConfigLoader()

    /**
     * A missing config object gives a null update, which load turns into an empty RoutingConfig
     * because the priority is ServerConfig.
     */
    init {
        fun receiveUpdate() {
            dispatcher.load(
                update = ConfigUtil.getJsonObject(
                    AppHelper.getContext(),
                    "android_api_multi_line"
                )?.let { JSON.toJSONString(it) }, priority = ConfigPriority.ServerConfig
            )
        }

        org.greenrobot.eventbus.EventBus.getDefault().register(object : Any() {
            @org.greenrobot.eventbus.Subscribe
            fun onReceiveConfigUpdate(event: ConfigUpdateEvent) {
                receiveUpdate()
            }
        })
    }

    /**
     * Filled once by isTest and then reused, so later host changes do not refresh it.
     */
    var testMode: Boolean? = null

    var hostMap = HashMap(defaultHosts)

    /**
     * Non-dev builds resolve activeHost lazily on first call by running changeLanguage with the
     * current language.
     */
    fun getHost(): String {
        if (isDev()) {
            return getDefaultHost()
        }
        if (activeHost == null) {

            changeLanguage(LanguageManager.getLanguage())
        }
        return activeHost ?: getDefaultHost()
    }

    var activeHost: String? = null


    @JvmStatic
    fun isTest(): Boolean {
        if (testMode == null) {
            testMode = getHost().contains("test")
        }
        return testMode ?: false
    }

    /**
     * Reads AppHelper's default host rather than defaultHost, so setDefaultHost never changes the
     * answer; a host containing "pre" or "test" makes this false.
     */
    fun isProduction(): Boolean {
        return !listOf("test", "pre").any {
            AppHelper.getDefaultApiHost().contains(it)
        }
    }

    var devPackage: Boolean? = null

    /**
     * Cached on first call as the negation of isProduction.
     */
    fun isDev(): Boolean {
        if (devPackage == null) {
            devPackage = isProduction().not()
            log { "current package is dev? -> $devPackage" }
        }
        return devPackage ?: false
    }

    fun updateHostMap(map: Map<String, String>) {

        for ((key, value) in map) {

            val replaceStore = { _: String ->
                hostMap[key] = value
            }

            val uri = Uri.parse(value)
            if (uri.scheme == "https" || uri.scheme == "http") {
                if (TextUtils.isEmpty(uri.host)) continue
                replaceStore(value)
            } else {
                continue
            }
        }

        // must have default
        if (hostMap.isEmpty()) {
            hostMap = HashMap(defaultHosts)
        }

        // Guarantees a "default" entry, which getDefaultHost and changeLanguage rely on.
        if (!hostMap.containsKey("default")) {
            hostMap["default"] = defaultHost
        }


        log { "updateHostMap $hostMap" }
    }

    /**
     * Updates the field, Route's default and the host of the route returned by
     * Route.getRoute(null); only non-dev builds write hostMap as JSON under SP_API_HOST.
     */
    fun setDefaultHost(host: String) {
        log { "set default host to $host" }
        defaultHost = host
        Route.defaultHost = host
        Route.getRoute(null).host = host
        // dev packages don't persist the host map
        if (isDev()) return
        hostMap["default"] = host
        PrefsUtil.putString("SP_API_HOST", JSON.toJSONString(hostMap))
    }

    @JvmStatic
    fun changeLanguage(lang: String) {

        if (isProduction().not()) return

        // A language without an entry falls back to the default host; for example "vi" uses its
        // seeded entry.
        val hostTo = hostMap[lang] ?: getDefaultHost()

        log { "from host $activeHost to host $hostTo" }
        activeHost = hostTo

        HostReplaceConfig.getInstance().apply {
            imageHostReplacer.selectLanguage(lang)
            h5HostReplacer.selectLanguage(lang)
        }

        val store = dispatcher.store
        log { "changeLanguage to $lang" }
        store.onLanguageChanged?.invoke(lang)
    }

    fun getDefaultHost() = hostMap["default"] ?: defaultHost


    class ConfigLoader {

        val store = ConfigStore()

        /**
         * Dev builds ignore updates. Unparseable JSON is logged and treated as null.
         */
        fun load(update: String?, priority: ConfigPriority) {
            if (isDev()) return
            WorkerHelper.runOrPostOnMain {
                var config: RoutingConfig? = null
                if (update != null) {
                    try {
                        MultiLineConfigLogger(update)
                        config = JSON.parseObject(update, RoutingConfig::class.java)
                    } catch (e: Exception) {
                        UpdateErrorLogger(e)
                    }
                }


                // A null ServerConfig result becomes an empty config so it still replaces the
                // stored one; other priorities pass null, which keeps the routes but still raises
                // the store's priority if it is higher.
                val realConfig = config ?: if (priority == ConfigPriority.ServerConfig) {
                    RoutingConfig()
                } else {
                    null
                }

                WorkerHelper.runOrPostOnMain(
                    PriorityConfigAction(
                        store, realConfig, priority
                    )
                )
            }

        }

    }

    /**
     * Compared by ordinal, so later constants outrank earlier ones; None is the store's starting
     * level.
     */
    enum class ConfigPriority {
        None,
        ServerConfig,
        FirebaseRemoteConfig,
        ImportantConfig,
    }

    class ConfigStore {

        var enabledFlag: Boolean? = null

        @set:JvmName("setConfigValue")
        var config: RoutingConfig? = null
            set(value) {
                log { "update $field to $value" }
                field = value
            }

        /**
         * Builds a GET request for the config's baseRequestPath, or returns null when there is no
         * config or no path.
         */
        fun getRequest(): RequestInfo? {
            val url = config?.baseRequestPath ?: return null
            val request = ApiRequestBuilder().also {
                it.setPath(url)
                it.method("GET", null)
                it.requestMode = 2
            }
            return request.requestInfo
        }

        // persists the current config with at least the current priority
        fun saveConfig() {
            val data = config ?: return
            WorkerHelper.runOrPostOnMain {
                // Raises, but never lowers, the priority recorded in the same config object the
                // store holds; for example, 1 becomes 3 under ImportantConfig.
                if (data.priority < priority.ordinal) {
                    data.priority = priority.ordinal
                }
                val str = JSON.toJSONString(data)
                PrefsUtil.putString("KEY_MULTI_LINE_CONFIG", str)
                SaveConfigMessage(str)
            }
        }

        fun isEnabled(): Boolean {
            // Needs both the config's enable flag and a default host containing "https".
            return config?.enable == true && getDefaultHost().contains("https")
        }

        fun update(newConfig: RoutingConfig?, priority: ConfigPriority) {
            synchronized(this) {
                val oldConfig = config

                // Equal or higher priority makes the new config current and copies weight offsets
                // from the old one. Lower priority keeps the current config and only fills its
                // zero offsets from the new one; for example, a ServerConfig update under
                // ImportantConfig changes no routes.
                if (priority.ordinal >= this.priority.ordinal) {
                    mergeRoutes(newConfig, config)
                    this.priority = priority
                } else {
                    mergeRoutes(config, newConfig)
                }

                log { "merge $oldConfig to $config with priority $priority" }

                // Runs while holding the store's lock, before persisting.
                onConfigChanged?.invoke(config)

                saveConfig()
            }
        }

        private var priority = ConfigPriority.None

        /**
         * If either side lacks routes, incoming replaces the config unchanged. Otherwise, for each
         * key present in both, an incoming route equal to an old one with a zero weightOffset
         * inherits the old offset.
         */
        private fun mergeRoutes(incoming: RoutingConfig?, existing: RoutingConfig?) {
            if (incoming == null) return
            val newRoutes = incoming.routes ?: run {
                setConfig(incoming)
                return
            }
            val oldRoutes = existing?.routes ?: run {
                setConfig(incoming)
                return
            }

            newRoutes.keys.forEach {
                val newRoute = newRoutes[it] ?: return@forEach
                val oldRoute = oldRoutes[it] ?: return@forEach
                newRoute.forEach { new ->
                    oldRoute.forEach { old ->
                        // merge
                        if (new == old) {
                            if (new.weightOffset == 0) {
                                val weightOffset = old.weightOffset
                                synchronized(new) {
                                    new.weightOffset = weightOffset
                                }
                            }
                        }
                    }
                }
            }
            setConfig(incoming)

        }

        /**
         * Sets the config directly, bypassing priority and merging.
         */
        fun setConfig(config: RoutingConfig) {
            this.config = config
        }

        var onConfigChanged: ((RoutingConfig?) -> Unit)? = null

        var onLanguageChanged: ((String) -> Unit)? = null

    }

    /**
     * Implements Function0 so a pending update can be passed to WorkerHelper.runOrPostOnMain.
     */
    private class PriorityConfigAction(
        val store: ConfigStore,
        val config: RoutingConfig?,
        val priority: ConfigPriority
    ) : Function0<Unit> {
        override fun invoke() {
            store.update(config, priority)
        }
    }
}
