/*
 * Drives one tier of vendor loaders for a storage. Each round stores the business position and
 * request, pushes them to every vendor, then, on the main thread, starts vendors in order with a
 * configurable pause after each real load. executeAll tries every vendor, while executeUp stops at
 * the first vendor already loaded. A CounterGate counts the first onResult of each started vendor
 * and, once all have reported, calls onLoadFinished with whether any vendor is loaded. Each round
 * may also build an AdRealLoad event with counts, ready ads and the seconds since the previous
 * round.
 */
package ad.load.queue

import ads3.AdPosition
import pelvavex.AdStorage
import android.os.SystemClock
import app.core.ViewUtils
import app.diagnostics2.DebugLog
import app.ads.misc.NotImportantPercentGate
import app.dialog5.SplashRequest
import app.util2.AppHelper
import app.util2.CallbackRegistry
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import app.fiction.reader.AppUtils.Companion.putNonEmptyString

/**
 * 一层广告供应商的加载管理
 *
 */
class QueuedLoader(
    /**
     * 存储
     */
    @JvmField
    val adStorage: AdStorage,
    /**
     * 该层的广告供应商
     */
    @JvmField
    val vendorLoaders: List<VendorLoader>,
    val placementType: String,

    @JvmField
    val queueId: Int
) {

    /**
     * 记录业务层的广告位和参数
     */
    private var currentBizPosition: AdPosition? = null
    /**
     * Kept for reportRealLoad2, which returns early while either is null.
     */
    private var currentParams: SplashRequest? = null

    /**
     * Epoch seconds of the last round; starting at 0 makes the first loadInterval equal the
     * current time, which reportRealLoad2 detects as the first load.
     */
    private var lastLoadTime = 0L
    private var loadInterval = 0L

    /**
     * 统计本次发起的加载，全部返回后回调
     */
    internal var gate = CounterGate { }
    private val adStorageKey: String = adStorage.name

    /**
     * 最终加载结果回调
     */
    var onLoadFinished: ((Boolean) -> Unit)? = null

    /**
     * A gate with target -1 never fires, so late vendor results of the armed round are ignored
     * until a new target is set.
     */
    fun resetGate() {
        gate.target = -1
    }

    /**
     * 加载所有广告
     */
    fun executeAll(bizPosition: AdPosition, params: SplashRequest) {
        log("executeActionAll($bizPosition)")

        updateBizParams(bizPosition, params)
        val currentSeconds = System.currentTimeMillis().div(1000)
        loadInterval = currentSeconds - lastLoadTime
        lastLoadTime = currentSeconds

        // The loop runs later on the main thread, so this method returns before any vendor is
        // started.
        GlobalScope.launch(Dispatchers.Main) {
            var realLoadCount = 0
            // Disarms the previous round's gate so its pending vendor results cannot call
            // onLoadFinished once this round begins.
            gate.target = -1
            gate = CounterGate {
                val loaded = vendorLoaders.any { it.isLoaded() }
                log("all loading(${gate.target}) complete: loaded($loaded)")
                onLoadFinished?.invoke(loaded)
            }
            vendorLoaders.forEach { loader ->
                loader.remainLoadTimes = loader.maxLoadTimes
                val loaded = loader.tryLoad(bizPosition, params)
                // Only vendors whose tryLoad returns true are counted toward the gate and followed
                // by the pause.
                if (loaded) {
                    realLoadCount++

                    val currentGate = gate
                    loader.onResult = {
                        // Counted once a round; the results of its own retries do not count.
                        loader.onResult = null
                        currentGate.count++
                        currentGate.checkAndInvoke()
                    }
                    awaitDelay(bizPosition)
                }
            }
            // The target is set only after the loop; results that arrive during the pauses only
            // raise count, and this check catches up. With 3 started and 2 reported, it waits for
            // the third; with 0 started, target 0 fires the callback at once.
            gate.target = realLoadCount
            gate.checkAndInvoke()
            reportRealLoad2("all", vendorLoaders.size, realLoadCount, -1)
        }
    }

    /**
     * 依次加载广告，遇到已加载的供应商即停止
     */
    fun executeUp(bizPosition: AdPosition, params: SplashRequest) {
        log("executeActionUp($bizPosition)")

        updateBizParams(bizPosition, params)

        val currentSeconds = System.currentTimeMillis().div(1000)
        loadInterval = currentSeconds - lastLoadTime
        lastLoadTime = currentSeconds

        GlobalScope.launch(Dispatchers.Main) {

            val size = vendorLoaders.size
            var seq = 0
            var realLoadCount = 0
            var loadedIndex = -1
            gate.target = -1
            gate = CounterGate {
                val loaded = vendorLoaders.any { it.isLoaded() }
                log("all loading(${gate.target}) complete: loaded($loaded)")
                onLoadFinished?.invoke(loaded)
            }
            for (loader in vendorLoaders) {
                // Vendors after the first loaded one are not loaded; e.g. size 4 and seq 1 leaves
                // 2 untouched.
                if (loader.isLoaded()) {
                    loadedIndex = seq
                    log("upper unit(${seq}) is loaded, remain(${size - 1 - seq}) not load")
                    break
                }
                val real = loader.load(bizPosition, params)
                if (real) {
                    realLoadCount++

                    val currentGate = gate
                    loader.onResult = {
                        loader.onResult = null
                        currentGate.count++
                        currentGate.checkAndInvoke()
                    }
                    awaitDelay(bizPosition)
                }
                // Counts every vendor walked, including those whose load returned false, so
                // loadedIndex is a position in vendorLoaders.
                seq++
            }
            gate.target = realLoadCount
            gate.checkAndInvoke()
            // loadedIndex stays -1 when no vendor was found already loaded.
            reportRealLoad2("up", size, realLoadCount, loadedIndex)
        }
    }

    fun reportRealLoad2(desc: String, total: Int, count: Int, loadedIndex: Int) {
        log("reportRealLoad($desc, total($total), realLoad(${count}), loadedIndex($loadedIndex), ${currentBizPosition?.key})")

        // No event without real loads or without a stored position, request and its params.
        if (count <= 0) return
        val bizPosition = currentBizPosition ?: return
        val params = currentParams ?: return
        val spParams = params.params ?: return

        // 计算不同类型的广告所占情况
        val bundle = ViewUtils.createBundle("count", count)
        // ready is counted before refresh() and loadedAds is sized after it; the difference is
        // sent as self only when positive.
        val readyCount = adStorage.countActive()
        bundle.putInt("ready", readyCount)
        adStorage.refresh()
        val otherActive = adStorage.loadedAds.size - readyCount
        if (otherActive > 0) {
            bundle.putInt("self", otherActive)
        }
        if (loadedIndex >= 0) {
            bundle.putInt("seq", loadedIndex)
        }
        bundle.putInt("total", total)
        bundle.putString("type", placementType)
        bundle.putNonEmptyString("scene", spParams.scene)
        bundle.putString("description", desc)

        bundle.putString("pId", bizPosition.key)
        val requestId = spParams.requestId
        // A requestId of 0 is treated as absent.
        if (requestId != 0) bundle.putInt("load_nonce", requestId)

        // 单位总是为秒
        if (loadInterval == lastLoadTime) {
            bundle.putBoolean("first", true)
            SafeExecutor.executeSafely("AdLoad.firstInterval") {
                val time = CallbackRegistry.get("app-start-tick") as Long?
                if (time != null) {
                    bundle.putLong("duration", (SystemClock.uptimeMillis().minus(time)) / 1000)
                }
            }
        } else {
            bundle.putLong("duration", loadInterval)
        }

        // Bundle.putAll runs last, so extras overwrite any keys set above.
        spParams.extras?.run {
            bundle.putAll(this)
        }
        DebugLog.i("AdRealLoad") { bundle.toString() }
        if (NotImportantPercentGate.isNotImportant()) {
            EventReporter.EventBuilder("AdRealLoad")
                .buildBundle(bundle)
        }
    }

    /**
     * log
     */
    fun log(message: String): String {
        // Builds the prefix as storage name, queueId and (placementType), then "## " and the
        // message; it returns the text without writing it.
        return "$adStorageKey$queueId($placementType)## $message"
    }

    /**
     * 等待 欲加载数量
     */
    class CounterGate(val callback: () -> Unit) {
        /**
         * −1 means disarmed; count is never reset, so each round creates a new gate.
         */
        var target = -1
        var count = 0
        fun checkAndInvoke() {
            if (target >= 0 && count >= target) {
                callback()
                // Disarming after the callback makes each armed gate fire at most once.
                target = -1
            }
        }
    }

    suspend fun awaitDelay(position: AdPosition) {
        // No pause for SPLASH or when the configured delay is 0 or less.
        if (loaderDelay.value > 0 && position != AdPosition.SPLASH) {
            delay(loaderDelay.value)
        }
    }

    /**
     * Vendors receive the position and request before the coroutine starts any of them.
     */
    fun updateBizParams(bizPosition: AdPosition, params: SplashRequest) {
        currentBizPosition = bizPosition
        currentParams = params
        vendorLoaders.forEach {
            it.loadPosition = bizPosition
            it.loadParams = params
        }
    }

    companion object {
        /**
         * Read once from config on first use, defaulting to 200 ms; later config changes are not
         * seen.
         */
        val loaderDelay = lazy {
            ConfigUtil.getIntOrDefault(
                AppHelper.getApplication(),
                "ad_setting.vendor_loader_delay",
                200
            ).toLong()
        }
    }
}
