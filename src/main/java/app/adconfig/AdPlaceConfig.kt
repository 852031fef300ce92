/*
 * Keeps ad placement settings in one lazily created instance, keyed by load placement id.
 * fetchLocal restores them once from a JSON cache file and restores side configs from preferences.
 * Callers that arrive during loading are queued and all answered on the main thread. applyConfig
 * swaps in a fresh map rather than merging.
 */
package app.adconfig

import ads.model.AdConfigResponse
import app.buffer.CollectionUtils2
import app.callback4.ResultCallback
import app.util2.AppContext
import app.util2.FileUtils
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import diversion.SideDiversion
import handler.WorkerHelper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告位配置，本地缓存来自文件和sp
 */
class AdPlaceConfig private constructor() {

    @JvmField
    val tag = "AdPlaceConfig"

    @JvmField
    var country: String? = null

    @JvmField
    val sideConfigSpKey: String = "sp_ad_side_config"

    @JvmField
    val splashConfigSpKey: String = "sp_key_splash_config"

    // 每个placement id对应的广告位数据
    @JvmField
    var placementMap: HashMap<String, AdConfigResponse.AdPlacement>? = HashMap()

    @JvmField
    var sideConfigs: List<AdConfigResponse.SideConfig> = ArrayList()

    object ConfigCache {
        @JvmField
        val cacheFile = File(AppContext.getApplication().filesDir, "toon_ad_config_cache")
    }

    companion object {

        /**
         * The lazy delegate with an initializer is synchronized, so concurrent first accesses
         * share one instance.
         */
        @JvmStatic
        val instance: AdPlaceConfig by lazy(AdPlaceConfigFactory)

    }


    object AdPlaceConfigFactory: () -> AdPlaceConfig {
        override fun invoke(): AdPlaceConfig {
            return AdPlaceConfig()
        }
    }

    /**
     * Side configs are taken even when data is empty. A false return leaves placementMap and
     * country unchanged.
     */
    fun applyConfig (config: AdConfigResponse? ): Boolean {
        if (config != null && config.sideConfig != null) {
            sideConfigs = config.sideConfig
        }
        if (config == null || !CollectionUtils2.isNotEmpty(config.data)) {
            return false
        }
        if (!config.country.isNullOrEmpty()) {
            this.country = config.country
        }
        // 不与原来的对比，而是新建map
        val map = HashMap<String, AdConfigResponse.AdPlacement>(config.data.size)
        for (ap in config.data) {
            // Each vendor is stamped with its placement's id, so a vendor alone identifies where
            // it belongs.
            ap?.vendors?.forEach { vendor ->  vendor.loadPlacementId = ap.loadPlacementId }
            // If two placements share an id, the later one wins.
            map[ap.loadPlacementId] = ap
        }
        placementMap = map
        return true;
    }

    @JvmField
    val loading = AtomicBoolean(false)
    @JvmField
    val loaded = AtomicBoolean(false)
    @JvmField
    val pendingCallbacks = mutableListOf<ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>>>()

    @JvmOverloads
    fun fetchLocal(callback: ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>>) {
        // 返回的map最好不要改动
        if (loaded.get()) {
            callback.onResult(placementMap)
            return
        }
        pendingCallbacks.add(callback);
        // Only the caller that flips loading from false to true starts the load; the others just
        // wait in the queue.
        if (!loading.compareAndSet(false, true)) {
            return
        }

        // Side-config parsing runs as a separate task, and loaded does not wait for it.
        SafeExecutor.execute("$tag.fetchLocalSideConfig") {
            val str = PrefsUtil.getString4(sideConfigSpKey);
            if (str != null && str.isNotEmpty()) {
                sideConfigs = JSON.parseArray(str, AdConfigResponse.SideConfig::class.java)?.toMutableList() ?: mutableListOf()
                if(!sideConfigs.isNullOrEmpty()) SideDiversion.pickWeightedSide(sideConfigs)
            }
        }
        WorkerHelper.runOrPostOnMain {
            val str = FileUtils.readString(ConfigCache.cacheFile)
            SafeExecutor.execute("$tag.fetchLocal") {
                if (str != null && str.isNotEmpty()) {
                    val config = JSON.parseObject(str, AdConfigResponse::class.java);
                    applyConfig(config)
                }
                // 此时已经有了配置，或者无JSON数据
                loaded.set(true);
                WorkerHelper.runOnMainThread {
                    var map = placementMap
                    // A null map becomes an empty one, so queued callbacks never receive null.
                    if (map == null) {
                        map = HashMap<String, AdConfigResponse.AdPlacement>()
                    }
                    pendingCallbacks.forEach {
                        it.onResult(map)
                    }
                    pendingCallbacks.clear()
                }
            }
            // Drops the sp_ad_config preference entry whenever a load runs.
            if(PrefsUtil.hasKey("sp_ad_config")){
                PrefsUtil.remove("sp_ad_config")
            }

        }
    }
}
