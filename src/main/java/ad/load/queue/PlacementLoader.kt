/*
 * Manages one placement id across several vendor ad units that all fill one shared AdStorage.
 * reloadPlacements derives a show type from substrings of the id and reads per-type limits from
 * app settings. It then turns the configured vendors into VendorLoaders and groups them into up to
 * two QueuedLoaders, regular vendors first and guaranteed vendors second. loadNext resets to the
 * first queue and, when a load fails and bizPosition and adRequest are both set, hands off to the
 * next queue. executeThrottled gates actions by time, while isReady, peek, pop and the stats read
 * the shared store.
 */
package ad.load.queue

import ads3.AdPosition
import pelvavex.AdPool
import pelvavex.AdSourceRegistry
import pelvavex.AdStorage
import pelvavex.BaseAd2
import pelvavex.WeightComparator
import android.os.Bundle
import app.adconfig.AdPlaceConfig
import app.dialog5.SplashRequest
import app.util2.AppHelper
import app.util2.getInt
import app.util2.getIntOrDefault
import app.util2.getStringOrDefault
import handler.MainThread
import mobi.renvitec.common.event.EventReporter
import app.fiction.reader.AppUtils.Companion.putNonEmptyString

/**
 * 此类完成的是 同一个广告位，多个代码位管理
 */
class PlacementLoader(
    private val placementId: String,
) : AdPool {

    private val tag = "PlacementLoader"

    /**
     * Single store handed to every VendorLoader and QueuedLoader, so ads loaded by any vendor are
     * served by peek and pop here.
     */
    internal val adStore = AdStorage(placementId)

    /**
     * Holds at most two queues, and each queue's position here equals the queueId it was built
     * with, which lets loadNext find the next queue with queueId + 1.
     */
    internal var loaderList: List<QueuedLoader> = listOf()

    internal var currentLoader: QueuedLoader? = null

    /**
     * Both are in whole seconds; lastLoadTime only moves when executeThrottled actually runs its
     * action, and elapsedSinceLast keeps the last measured gap for the event bundle.
     */
    private var lastLoadTime = 0L
    private var elapsedSinceLast = 0L

    /**
     * Minimum seconds between throttled actions while the store holds active ads, read from
     * settings with a default of 30.
     */
    private var placementLoadInterval = 0L

    override val name: String
        get() = placementId

    override fun getStats(): AdPool.PoolStats {
        return adStore.getStats()
    }


    override fun isReady(): Boolean {
        return adStore.isReady()
    }

    /**
     * Clears currentLoader and resets every old queue's gate before rebuilding; leaves loaderList
     * empty and currentLoader null when no usable vendor is found.
     */
    fun reloadPlacements() {
        currentLoader = null

        loaderList.forEach { it.resetGate() }

        val defaultFullAdCount = 3
        val defaultBannerCount = 1
        val application = AppHelper.application

        // The first matching branch wins, so an id containing both reward and banner becomes
        // reward; an id matching none keeps the previous showType, initially the empty string.
        when {
            placementId.contains("reward") || placementId.contains("unlock") -> showType =
                "reward"

            placementId.contains("interstitial") -> showType = "interstitial"

            placementId.contains("banner") ||
                    placementId.contains("reader/") ||
                    placementId.contains("reader_inside/") -> showType = "banner"

            placementId.contains("splash") -> showType = "splash"
        }

        // Reward and interstitial default to 3 loads; every other type, splash and an empty type
        // included, defaults to 1.
        val defaultAdCount =
            if (showType == "interstitial" || showType == "reward") defaultFullAdCount else defaultBannerCount

        val loadTimes = application.getIntOrDefault("ad_setting.load_times_$showType", defaultAdCount)

        val nextLoadInterval = application.getIntOrDefault("ad_setting.next_load_interval_$showType", 120)

        placementLoadInterval =
            application.getIntOrDefault("ad_setting.placement_load_interval_$showType", 30).toLong()

        val sourceRegistry = AdSourceRegistry.getInstance()
        val vendorRepository = AdPlaceConfig.instance

        // Any exception while reading the placement map is swallowed and treated as a missing
        // placement, which yields an empty vendor list.
        val placement = runCatching {
            vendorRepository.placementMap?.get(placementId)
        }.getOrNull()

        val supplyList = placement?.vendors?.filter {
            it.weight > 0 && it.unitId != "custom_event"
        }?.sortedWith(WeightComparator())
            .orEmpty()
            .let { sortedVendors ->
                if (sortedVendors.isEmpty()) {
                    return@let emptyList()
                }

                // Each vendor yields up to two pairs, first from the registered source whose
                // adPlatform equals the vendor name, then from the fallback provider; a vendor
                // matching neither is dropped.
                sortedVendors.flatMap { vendor ->
                    listOfNotNull(
                        sourceRegistry.getSources().find { it.adPlatform == vendor.name }?.let {
                            it to vendor
                        },
                        sourceRegistry.fallbackSource.findProvider(vendor.name)?.let {
                            it to vendor
                        },
                    )
                }

            }

        val vendorLoaders = supplyList.map {
            VendorLoader(
                it.first,
                it.second,
                adStore,
                loadTimes,
                nextLoadInterval,
            )
        }

        log { formatLog("createVendorList -> \n${vendorLoaders.joinToString("\n")}") }

        // Empty groups are removed before numbering, so with only guaranteed vendors the single
        // queue gets queueId 0.
        loaderList = listOf(
            vendorLoaders.filter { !it.vendor.isGuaranteedAd },
            vendorLoaders.filter { it.vendor.isGuaranteedAd },
        )
            .filter { it.isNotEmpty() }
            .mapIndexed { i, it -> QueuedLoader(adStore, it, showType, i) }

        log { formatLog("createLoaderList -> ${loaderList.size}") }

        currentLoader = loaderList.firstOrNull()
    }

    /**
     * now is in seconds. Example: interval 30, last run at 1000, now 1020 and two active ads gives
     * a gap of 20, so the action is skipped; with no active ads it always runs.
     */
    internal fun executeThrottled(description: String, action: () -> Unit){
        val now = System.currentTimeMillis() / 1000L
        elapsedSinceLast = now - lastLoadTime
        if (adStore.countActive() > 0 && elapsedSinceLast < placementLoadInterval) {
            log { formatLog("can not execute $description, as too fast") }
            // The too-fast event is sent only when bizPosition, adRequest and its params are all
            // set; otherwise the skip is silent.
            bizPosition?.let { pid ->
                adRequest?.let {request ->
                    request.params?.let {
                        val bundle = Bundle().apply {
                            putInt("ready", adStore.countActive())
                            putString("type", showType)
                            putNonEmptyString("scene", it.scene)
                            putString("description", description)
                            putString("pId", pid.key)
                            putLong("duration", elapsedSinceLast)
                            // Extras are merged last, so any key they share with the fields above
                            // replaces those values.
                            it.extras?.let { putAll(it) }

                        }
                        EventReporter.Event("AdLoadToFast").report(bundle)
                    }
                }
            }
            return
        }
        action()
        // Set after the action, so an action that throws leaves the previous time in place.
        lastLoadTime = now
    }

    /**
     * True only when the first vendor of the first queue, in weight-sorted order, reports loaded;
     * false with no queues.
     */
    override fun hasHighEcpm(): Boolean {
        return loaderList.firstOrNull()?.vendorLoaders?.firstOrNull()?.isLoaded() ?: false
    }

    override fun isLoading(): Boolean {
        adStore.refresh()
        return adStore.loadingAds.isNotEmpty()
    }

    override fun destroy() {
        adStore.destroy()
    }

    override fun pop(predicate: ((pelvavex.BaseAd2<*>) -> Boolean)?): pelvavex.BaseAd2<*>? {
        val ad = adStore.pop(predicate)
        if (ad != null) {
            // The report is posted to the main thread, so it runs after pop returns, and
            // reportShownAd drops it when bizPosition is null.
            MainThread.mainHandler.post { reportShownAd(ad, "pop") }
        }
        return ad
    }

    override fun peek(predicate: ((pelvavex.BaseAd2<*>) -> Boolean)?): pelvavex.BaseAd2<*>? {
        return adStore.peek(predicate)
    }

    internal fun log(msg: () -> String) {
        // Log output is disabled.
    }

    internal fun formatLog(message: String): String {
        return "$placementId($showType)## $message"
    }

    /**
     * Always restarts from the first queue and starts no load itself. The callback is installed on
     * that first queue; on failure it advances one queue only when bizPosition and adRequest are
     * set, choosing executeAll or executeUp by forAll, and a failure in the last queue ends there.
     */
    internal fun loadNext(forAll: Boolean) {
        currentLoader?.resetGate()

        currentLoader = loaderList.firstOrNull()

        currentLoader?.onLoadFinished = { isSuccess ->
            if (isSuccess) {
                log { "load success, $currentLoader" }
            } else {
                val targetPid = bizPosition
                val currentReq = adRequest

                if (targetPid != null && currentReq != null) {
                    currentLoader?.let { vendorLoader ->
                        vendorLoader.resetGate()
                        loaderList.getOrNull(vendorLoader.queueId + 1)?.let {
                            currentLoader = it
                            log { "loaded failed, as loaderList add next -> $it" }

                            if (forAll)
                                it.executeAll(targetPid, currentReq)
                            else
                                it.executeUp(targetPid, currentReq)
                        }
                    }
                }
            }
        }

        currentLoader?.gate?.apply {
            target = -1
        }
    }

    /**
     * Context for the too-fast event, queue failover and the shown-ad report; a null bizPosition
     * skips all three, a null adRequest the first two.
     */
    var bizPosition: AdPosition? = null
    var adRequest: SplashRequest? = null

    internal var showType = ""

    companion object {
        /**
         * Each is computed once, on first access, from settings; later setting changes are not
         * picked up by these values.
         */
        val storageTypes: List<String> by lazy(StorageTypesProvider)

        val executeAllEnabled: Boolean by lazy(ExecuteAllFlag)
    }

    private fun reportShownAd(ad: pelvavex.BaseAd2<*>, description: String) {
        val pid = bizPosition ?: return

        val bundle = Bundle().apply {
            putString("type", showType)
            putString("description", description)
            putString("pId", pid.key)
            putNonEmptyString("show_position", ad.extras?.getString("show_position"))
        }
        EventReporter.Event("LoadForShownAd").report(bundle)
        app.diagnostics2.DebugLog.d("LoadForShownAd", BundleDumper(bundle))
    }

    object StorageTypesProvider : () -> List<String> {
        override fun invoke(): List<String> {
            val app = AppHelper.application
            // An empty setting gives no types; values are split on commas without trimming, so
            // "reward, interstitial" yields " interstitial".
            val typesList =
                app.getStringOrDefault("ad_setting.check_storage_type", "reward,interstitial")
                    .takeUnless { it.isNullOrEmpty() }
                    ?.split(",")
                    ?: emptyList()
            // With the defaults the result is banner, reward, interstitial; banner is prepended
            // whenever check_storage_banner is 1.
            val types =
                if (app.getIntOrDefault("ad_setting.check_storage_banner", 1) == 1) {
                    listOf("banner") + typesList

                } else typesList
            return types
        }
    }

    object ExecuteAllFlag : () -> Boolean {
        override fun invoke(): Boolean {
            // True only when the setting is exactly 1.
            return AppHelper.application.getInt("ad_setting.execute_all_for_high_ecpm_shown") == 1
        }
    }

    /**
     * Wraps the bundle so its text is produced only when invoked.
     */
    class BundleDumper (val bundle: Bundle) : ()-> String {
        override fun invoke():String {
            return bundle.toString()
        }

    }

}
