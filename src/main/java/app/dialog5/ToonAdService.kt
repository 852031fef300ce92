/*
 * Coordinates ad loading, display gating and event reporting for the app's ad positions. Every
 * entry point computes a wait time from an ordered list of position rules held in `controllers`:
 * -1 means a rule relieves the position, a positive value is how long to wait, and 0 means go
 * ahead. `requestAd` uses that value to load now, delay the load or skip it. `canShow` uses it to
 * decide whether to pop an ad from `controllerRegistry` and show it. Once an ad shows, a wrapped
 * listener updates the per-position loaders, the full-screen overlap state and the interstitial
 * accelerator. Rules are added lazily on the first `getPrice`, `isSupported` or `requestAd` call.
 */
package app.dialog5

import ads3.AdEventListener
import ads3.AdInstance
import ads3.AdPosition
import ads3.AdPositionInfo
import ads3.AdPositionSpec
import ads3.AdRequest2
import ads3.AdService
import ads3.AdShowParams
import ads3.ToonAdError
import pelvavex.AdBaseLoader
import pelvavex.AdEventLogger
import pelvavex.AdPositionUtils as AdPositionType
import pelvavex.AdPreloadController
import pelvavex.AdRegistry
import pelvavex.AdState
import pelvavex.BaseAd2
import app.adconfig.AdConfig2
import app.adconfig.AdConfigResultHandler
import app.adconfig.AdPlaceConfig
import ad.splash.SplashLoadTimerConfig
import ad.splash.SplashShownTracker
import app.ads.interstitial.InterstitialLoadTimerRule
import mirevel.AdRelieveRule
import mirevel.AdSwitchRule
import mirevel.NewUserRule
import pelvavex.PriorityFilter
import kotlinx.coroutines.delay
import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.diagnostics2.DebugLog
import app.contribution3.ResultHandler2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.ads.interstitial.AdAccelerationConfig
import app.ads.interstitial.InterstitialShownRule
import mirevel.FullScreenFrequencyController
import gdpr.GdprManager
import gdpr.GdprRelieveStrategy
import handler.MainThread
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ads.misc.NotImportantPercentGate
import app.ads.misc.PreloadCoroutine
import app.ads.misc.Preloader
import mobi.renvitec.common.event.EventReporter
import model.state.StringPair
import ad.monitor.ActivityBlockList
import ad.monitor.AnrMonitorState
import ad.monitor.ConfigLoadGate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.popup.ToastCompat
import ads.model.AdConfigResponse
import app.ad.swap.LoadedAdPredicate
import app.ad.swap.AdSwapperProvider
import app.error.ActionIntervalController
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import java.util.Locale

/**
 * 广告服务实现
 */
@Suppress("unused")
class ToonAdService : AdService {
    /**
     * `instance` casts the shared `AdService.instance`, so it is null whenever another
     * implementation is installed; `findLoadedAd` is reached through it from inside
     * `resolveWaitTime`.
     */
    companion object {
        val instance: ToonAdService?
            get() = AdService.instance as? ToonAdService

        /**
         * Read once on first access through `ReportDetailSwitch`; later changes to the config are
         * not seen while the process lives.
         */
        val isReportDetailEnabled: Boolean by lazy(ReportDetailSwitch)
    }

    /**
     * Stays null until `loadAdSetting` runs, which falls back to a default `AdConfig2` when the
     * "ad_setting" config is missing or unreadable.
     */
    var adSetting: AdConfig2? = null
    /**
     * While false, a splash load that needs no wait is postponed by 500 ms in `requestAd`.
     */
    var splashLoadHandled = false
    /**
     * `configured` makes `requestAd` call `initSdk` only once; `initialized` makes
     * `initControllers` register the built-in rules only once.
     */
    private var configured = false
    private var initialized = false

    /**
     * These two flags let the first interstitial and the first reward request skip the wait check,
     * each once per service instance.
     */
    private var firstInterstitialShown = false
    private var firstRewardShown = false
    /**
     * Built on the first `requestAd` call; the order matters because the first step whose
     * `canLoad` accepts a position is the one used.
     */
    private var preloadSteps: List<AdPreloadController>? = null

    /**
     * Created and appended to `controllers` on the first `resolveWaitTime` call in which no
     * earlier rule relieved the position. Its non-null state also turns on the consent check in
     * `canShow`.
     */
    private var fullScreenController: GdprRelieveStrategy? = null
    /**
     * Source storage per position. `getAdInstance` pops ads from it, while `findLoadedAd`,
     * `hasCache` and the readiness checks only peek.
     */
    val controllerRegistry = AdRegistry()
    /**
     * Gates the config request in `initSdk`; it is built with a 60000 ms interval, so repeated
     * `initSdk` calls (for example from `EventReceiver`) go through `tryExecute` instead of
     * requesting each time.
     */
    private val throttle = ActionIntervalController(60000L, true)
    /**
     * Ordered rules queried by `resolveWaitTime`. `addPositionInfo` keeps each rule at most once,
     * and the order decides which rule can short-circuit the check.
     */
    private val controllers = ArrayList<AdPositionInfo>()

    /**
     * Shared between the wait calculation, which picks a high-eCPM interstitial and shortens the
     * wait, and the show callback, which records timing and clears the picked ad.
     */
    private val frequencyAccelerator = AdAccelerationConfig()
    private val interstitialShownRule = InterstitialShownRule()

    /**
     * Registers this service on the default EventBus as soon as it is constructed, so a
     * `StringPair` event can re-run `initSdk`.
     */
    init {
        EventReceiver()
    }

    /**
     * Queries each rule in order and returns -1 if one relieves the position, otherwise the
     * largest wait it found. A non-null `s` is the event name used for reporting; callers that
     * pass null get no report.
     */
    private fun resolveWaitTime(
        bizPosition: AdPosition,
        s: String?,
    ): Long {
        // The largest wait seen so far and the names of the rules behind the relief or the
        // maximum; the `check` lambda updates them as it runs.
        var max = 0L
        var relieveControllerName: String? = null
        var maxControllerName: String? = null

        // 返回 -1 表示该控制器解除了广告展示
        val check: (AdPositionInfo) -> Long? = { controller ->
            var relieved: Long? = null
            var waitTime: Long
            if (controller is AdPositionSpec) {
                // 阅读插页广告频率加速
                val j1 = frequencyAccelerator
                // For a spec rule, a wait of zero or -1 drops any high-eCPM interstitial the
                // accelerator had picked.
                waitTime = controller.priceOf(bizPosition)
                if (waitTime <= 0L) {
                    j1.adInstance = null
                } else {
                    // The shortening amount is the interval accelerator once an accelerated show
                    // has been recorded (`lastAcceleratedTime` > 0), and the first-show
                    // accelerator before that.
                    val longValue = ConditionalSelector.select(
                        j1.lastAcceleratedTime > 0L,
                        AdAccelerationConfig.instlIntervalAccelerator.value,
                        AdAccelerationConfig.firstInstlAccelerator.value
                    )
                    // An accelerator value of 0 turns acceleration off and drops the picked ad.
                    if (longValue == 0L) {
                        j1.adInstance = null
                    } else {
                        // A picked ad that is no longer in the Loaded state cannot justify a
                        // shorter wait, so it is dropped and a new one is searched for.
                        if (j1.adInstance?.state != AdState.Loaded) {
                            j1.adInstance = null
                        }

                        // Only a loaded interstitial flagged `highEcpm` qualifies. `lastShownTime`
                        // keeps the unshortened wait, which is later reported as "size" when the
                        // ad shows.
                        if (j1.adInstance == null) {
                            // 找一条更高价格的广告
                            val w0 = instance?.findLoadedAd(AdPosition.INTERSTITIAL)
                            // `findLoadedAd` only peeks, so the ad stays in storage for
                            // `getAdInstance` to pop.
                            if (w0 != null && w0.highEcpm) {
                                j1.lastShownTime = waitTime
                                j1.adInstance = w0
                            }
                        }

                        if (j1.adInstance != null) {
                            val before = waitTime
                            // Example: a wait of 30 with an accelerator of 20 becomes 10; with an
                            // accelerator of 40 the difference is -10, which is clamped to 0 on
                            // the next line, so a negative never looks like a relief.
                            val l1 = before - longValue
                            DebugLog.d("ReaderInterstitialFrequencyAccelerator") { "wait $before accelerated to $l1" }
                            // Clamping to 0 keeps the result from reaching -1, which would be read
                            // as a relief.
                            waitTime = ConditionalSelector.select(l1 > 0L, l1, 0L)
                        }
                    }
                }
            } else {
                waitTime = controller.priceOf(bizPosition)
            }

            if (waitTime == -1L) {
                // A -1 from any rule marks relief; the lambda returns non-null only in this case,
                // and that is what stops the scan in `any`.
                DebugLog.d("ToonAdService") { "${bizPosition.key} relieved by ${controller.name()}" }
                relieveControllerName = controller.name()
                relieved = -1L
            }
            if (waitTime > max) {
                // The message lambda is built from a copy of the current wait, and the debug log
                // runs only in dev builds.
                val current = waitTime
                val message = { "${bizPosition.key} waits $current for ${controller.name()}" }
                if (AppHelper.isDevBuild()) {
                    DebugLog.d("ToonAdService", message)
                }
                maxControllerName = controller.name()
                max = waitTime
            }
            relieved
        }

        // `any` stops at the first rule that relieves, so rules later in the list are not queried
        // and do not add to `max`.
        var relieved = controllers.any { check(it) != null }
        // The strategy is checked here only on the call that creates it. After that it sits in
        // `controllers` and is queried by the loop above.
        if (!relieved) {
            val created: Boolean
            if (fullScreenController != null) {
                created = false
            } else {
                val strategy = GdprRelieveStrategy()
                addPositionInfo(strategy)
                fullScreenController = strategy
                created = true
            }
            // Only an exact -1 from the strategy counts as relief; a positive wait from it still
            // updates `max` through `check`.
            if (created) {
                val strategy = fullScreenController
                relieved = strategy != null && check(strategy) == -1L
            }
        }

        // Relief wins over any wait: the event is reported with duration -1 and the method returns
        // -1.
        if (relieved) {
            reportAdEvent(s, bizPosition, relieveControllerName, -1L)
            return -1L
        }

        // A zero result is not reported; only a real wait is reported, together with the rule that
        // set the maximum.
        if (max > 0L) {
            reportAdEvent(s, bizPosition, maxControllerName, max)
        }
        return max
    }

    /**
     * Registers the fixed rules in a set order ahead of `interstitialShownRule` and
     * `FullScreenFrequencyController`. The GDPR strategy is always appended after these.
     */
    private fun initControllers() {
        if (initialized) {
            return
        }

        initialized = true
        // Each rule goes through `addPositionInfo`, so registering the same rule twice is refused.
        addPositionInfo(AdSwitchRule())
        addPositionInfo(AdRelieveRule())
        addPositionInfo(NewUserRule())
        addPositionInfo(SplashShownTracker())
        addPositionInfo(interstitialShownRule)
        addPositionInfo(FullScreenFrequencyController)
    }

    /**
     * Requests the remote ad config through the throttle, then starts a preload coroutine on the
     * main dispatcher. The coroutine starts on every call, even when the throttle skips the
     * request.
     */
    private fun initSdk() {
        // 加载广告配置
        throttle.tryExecute {
            val loader = AdPlaceConfig.instance
            val configCallback = AdConfigResultHandler(loader, ResultHandler2(this, 1), 0)
            val keyHolder = HashMap<String, String>()
            val application = AppHelper.getApplication()
            // Flag 128 is `PackageManager.GET_META_DATA`, which is needed for `metaData` to be
            // filled in.
            val metaData: Bundle? = application.packageManager
                .getApplicationInfo(application.packageName, 128).metaData
            // A missing "toon.config.key" manifest entry throws, so config loading cannot go ahead
            // without it.
            keyHolder["key"] = metaData?.get("toon.config.key")?.toString() ?: throw RuntimeException("请先设置广告配置key")

            var result: ConfigLoadGate.LoadState? = null
            val list = listOf<Any>(configCallback)
            // When the gate is enabled and has a handler for config loading, that handler gets the
            // callback first; a result marked done makes the direct request below be skipped.
            if (ConfigLoadGate.enabled) {
                val handler = ConfigLoadGate.loadStates[ConfigLoadGate.LoadKey.LoadConfig]
                if (handler != null) {
                    result = handler(list)
                }
            }

            @Suppress("UNCHECKED_CAST")
            val task = Runnable {
                ApiRequests.get("/api/v2/ads/configs", keyHolder,
                    configCallback as ApiRequests.ResponseListener<AdConfigResponse>, AdConfigResponse::class.java)
            }
            // The request runs when no gate result exists or the gate did not finish the load.
            if (result == null || !result.done) {
                task.run()
            }
        }

        // Launched through `GlobalScope`, so the coroutine is not tied to any lifecycle and is not
        // cancelled by this service.
        val preloader = Preloader()
        GlobalScope.launch(Dispatchers.Main) { PreloadCoroutine(preloader).run() }
    }

    /**
     * Returns a ready ad without removing it. When the chain's swapper wraps this position's
     * source, the swapper's loaded ad is preferred, otherwise the source's head. Null means the
     * position has no source or nothing is loaded.
     */
    fun findLoadedAd(bizPosition: AdPosition): BaseAd2<*>? {
        val g1 = controllerRegistry
        val n0 = g1.getSource(bizPosition) ?: return null

        // The cast allows a null handler; a handler of another type would throw here.
        val c2 = g1.chain.handler as AdSwapperProvider?
        if (c2 != null && c2.srcStorage == n0) {
            val r = c2.swapper.peekLoadedAd(null).first as BaseAd2<*>?
            if (r != null) {
                return r
            }
        }

        // Falls back to the plain source when no swapper matches or the swapper has no loaded ad.
        return n0.peek(null)
    }

    /**
     * 广告向统计打点
     */
    private fun reportAdEvent(s: String?, bizPosition: AdPosition, s1: String?, l: Long) {
        // Reports only when the detail switch is on and a named event was given, so the calls from
        // `getPrice` and `isSupported` (which pass null) never report.
        if (!isReportDetailEnabled) {
            return
        }

        // The bundle carries the rule name as "description", the wait as "duration" and the
        // lower-cased position type.
        if (s == null) {
            return
        }

        val bundle = Bundle()
        bundle.putString("description", s1)
        bundle.putLong("duration", l)
        bundle.putString("position", bizPosition.key)

        // `Locale.ROOT` keeps the lower-casing independent of the device language.
        val s2 = AdPositionType.resolveType(bizPosition).lowercase(Locale.ROOT)
        bundle.putString("type", s2)

        DebugLog.d(s, BundleToString(bundle))
        // The bundle is always logged. Relief (-1) and zero are always sent; a positive wait is
        // sent only when `NotImportantPercentGate` allows it.
        if (!NotImportantPercentGate.isNotImportant() && l > 0L) {
            return
        }

        // Sends the same bundle under the event name passed in as `s`.
        EventReporter.EventBuilder(s).buildBundle(bundle)
    }

    /**
     * Pops an ad for the position and asks it to show. With no ad, a reward position shows a toast
     * and, when detail reporting is on, a "NoLoadedAd" event may be sent; the result is then
     * false.
     */
    private fun tryShowAd(bizPosition: AdPosition, params: AdShowParams): Boolean {
        val i = getAdInstance(bizPosition)
        if (i == null) {
            if (AdPositionType.isReward(bizPosition)) {
                // 激励广告无视频资源提示
                val k1 = params.retryCount
                // A positive `retryCount` is passed straight to `showShortRes` as the string
                // resource id; otherwise the default resource is shown.
                if (k1 > 0) {
                    ToastCompat.showShortRes(k1)
                } else {
                    ToastCompat.showShortRes(R.string.ari)
                }
            }

            // The "NoLoadedAd" bundle is always logged when detail reporting is on, but it is sent
            // only when `NotImportantPercentGate` allows it.
            if (isReportDetailEnabled) {
                val bundle = Bundle()
                val s = AdPositionType.resolveType(bizPosition).lowercase(Locale.ROOT)
                bundle.putString("type", s)
                bundle.putString("position", bizPosition.key)
                DebugLog.d("NoLoadedAd") { bundle.toString() }
                if (NotImportantPercentGate.isNotImportant()) {
                    EventReporter.EventBuilder("NoLoadedAd").buildBundle(bundle)
                }
            }
            return false
        }

        // The position is written into the params before `canShow`, so the ad and the wrapped
        // listener see where it is being shown.
        params.bizPosition = bizPosition
        return (i as BaseAd2<*>).canShow(params)
    }

    /**
     * Turns a placement's frequency fields into interstitial rule params. The interval is
     * converted from milliseconds to seconds and the period from hours to seconds. A non-positive
     * interval leaves the current params unchanged.
     */
    fun applyFrequencyConfig(placement: AdConfigResponse.AdPlacement) {
        val interval = placement.interval
        if (interval <= 0L) return

        val p1 = interstitialShownRule
        // Example: interval 30000 and period 2 give (30, 7200, appearanceCount).
        val a1 = InterstitialShownRule.Params(
            interval / 1000L,
            3600L * placement.period,
            placement.appearanceCount,
        )
        p1.params = a1
    }

    /**
     * Reads the "ad_setting" JSON and maps it onto `AdConfig2` by serializing and parsing again. A
     * read error or a missing object gives a fresh default instead.
     */
    fun loadAdSetting() {
        val o1 = AdConfig2()
        var `object`: JSONObject? = null
        try {
            `object` = ConfigUtil.getJsonObject(AppHelper.getApplication(), "ad_setting") as JSONObject?
        } catch (_: Exception) {
            // 读取失败时使用默认配置
        }

        // The JSON round trip turns the fetched object into an `AdConfig2`; keys it does not match
        // are left at their defaults.
        adSetting = if (`object` != null) {
            JSON.parseObject(JSON.toJSONString(`object`), AdConfig2::class.java)
        } else {
            o1
        }
    }

    /**
     * Returns true only when the consent check passes, the wait is exactly 0 and an ad was popped
     * and accepted the show. The ad is removed from storage on every path that reaches
     * `tryShowAd`, even if `canShow` on the ad then refuses.
     */
    override fun canShow(
        bizPosition: AdPosition,
        options: AdShowParams?,
    ): Boolean {
        // A caller without show params gets default ones.
        val params = options ?: AdShowParams()
        var i1 = 0
        // The consent path runs only once the GDPR strategy exists. For a reward position that
        // still needs consent, it asks for consent on the current (or else previous) activity and
        // refuses to show.
        if (fullScreenController != null) {
            i1 = if (AdPositionType.isReward(bizPosition) && GdprManager.shouldRequestConsent) {
                val tracker = ActivityTracker.getInstance()
                var currentActivity: Activity? = tracker.currentActivity
                if (currentActivity == null) {
                    currentActivity = tracker.previousActivity
                }
                if (currentActivity is ComponentActivity) {
                    GdprManager.requestConsentInfo(currentActivity, true)
                }
                1
            } else {
                0
            }
        }

        // A refused consent check ends the call before any wait check or pop.
        if (i1 == 1) {
            return false
        }

        // A positive wait and a relief (-1) both refuse here; only 0 lets the ad show.
        if (getPrice(bizPosition, params) != 0L) {
            return false
        }

        // Runs when the ad actually shows. It stamps the loaders that handle the position, marks
        // full-screen state as showing, closes out any accelerated interstitial and clears the
        // position's "need show" mark.
        val onShown: () -> Unit = {
            for (f in controllers) {
                // Only rules that are `AdBaseLoader`s and accept the position through
                // `handleEvent` get the show time and the `onEvent` call.
                val m0 = f as? AdBaseLoader
                if (m0 != null) {
                    if (!m0.handleEvent(bizPosition)) {
                        continue
                    }
                    m0.lastShowTime = System.currentTimeMillis()
                    m0.onEvent(bizPosition)
                }
            }

            val a10 = FullScreenFrequencyController
            if (a10.canShowAt(bizPosition)) {
                // If another full-screen ad is still marked as showing, an overlap event is
                // broadcast before the state moves to this position.
                val showing = FullScreenFrequencyController.FullScreenState.Showing
                if (FullScreenFrequencyController.state == showing) {
                    val builder = EventReporter.EventBuilder("FullScreenAdShowingOverLap")
                    builder.put("show_position", bizPosition.key)
                    builder.put("position", FullScreenFrequencyController.state.position?.key)
                    builder.broadcast = true
                    builder.build()
                }
                // The position is stored on the shared Showing state, and any earlier timeout job
                // is cancelled before a new showing timeout starts.
                showing.position = bizPosition
                a10.state = showing
                FullScreenFrequencyController.job?.cancel()
                FullScreenFrequencyController.job = null
                FullScreenFrequencyController.job = WorkerHelper.mainSuspend { FullScreenFrequencyController.showingTimeout(bizPosition) }
            }

            // 阅读插页广告频率加速
            val j1 = frequencyAccelerator
            if (AdPositionType.isInterstitial(bizPosition)) {
                // `lastAcceleratedTime` holds seconds and is updated on every interstitial show. A
                // report is sent only when an earlier time existed and the accelerator had picked
                // an ad.
                val c2 = j1.lastAcceleratedTime
                val l = System.currentTimeMillis() / 1000L
                j1.lastAcceleratedTime = l
                // On the first interstitial show the previous time is 0, so only the timestamp is
                // recorded and the picked ad is kept.
                if (c2 != 0L) {
                    val a101 = j1.adInstance
                    if (a101 != null) {
                        val builder = EventReporter.EventBuilder("ShowValuableInterstitial")
                        builder.put("price", a101.adRequest.vendor.price)
                        builder.put("vendor", a101.adRequest.vendor.name)
                        builder.put("ad_unit_id", a101.adRequest.vendor.adUnitId)
                        builder.put("type", a101.adRequest.vendor.type)
                        builder.put("duration", l - c2)
                        // "duration" is the number of seconds since the previous interstitial
                        // show; "size" is the unshortened wait saved when the ad was picked.
                        builder.put("size", j1.lastShownTime)
                        builder.build()

                        // Clearing the picked ad and its wait makes the next wait calculation
                        // search again.
                        j1.adInstance = null
                        j1.lastShownTime = 0L
                    }
                }
            }

            AdEventLogger.showedPositions.remove(bizPosition.key)
        }

        // The caller's listener is kept as the delegate; for non-banner positions it is replaced
        // with a wrapper that runs `onShown` after `onAdShow`.
        val f2 = params.source
        // Banners get no wrapper, so for them `onShown` runs right after a successful show call.
        val z1 = !AdPositionType.isBannerType(bizPosition)
        if (z1) {
            params.source = CallbackWrapper(f2, onShown)
        }

        // `tryShowAd` pops the ad from storage; the pop happens whether or not the ad then accepts
        // the show.
        val z2 = tryShowAd(bizPosition, params)
        if (z2) {
            val a10 = FullScreenFrequencyController
            // With a full-screen interval set, a successful show call moves the state to Waiting
            // and starts a timeout in case `onAdShow` never arrives.
            if (a10.getIntervalSeconds() > 0L && a10.canShowAt(bizPosition)) {
                a10.logEvent("AdCallShowError", bizPosition) { "ad show called" }
                val b = FullScreenFrequencyController.FullScreenState.Waiting
                b.position = bizPosition
                a10.state = b
                FullScreenFrequencyController.job?.cancel()
                FullScreenFrequencyController.job = WorkerHelper.mainSuspend { FullScreenFrequencyController.callShowTimeout(bizPosition) }
            }

            // Banners run the show bookkeeping right away because no wrapper was installed to
            // trigger it.
            if (!z1) {
                onShown()
            }
        }

        return z2
    }

    /**
     * Removes and returns the next ad for the position. When the chain's swapper owns this source,
     * replacement storage is used if the swapper reports a replacement; otherwise the source
     * storage is popped. The plain source is the last fallback.
     */
    override fun getAdInstance(bizPosition: AdPosition): AdInstance? {
        val g1 = controllerRegistry
        // Only the two H5 positions pop through a `PriorityFilter`; every other position pops with
        // no filter.
        val o2 = if (bizPosition == AdPosition.DYNAMIC_BANNER_H5 || bizPosition == AdPosition.READER_H5) {
            PriorityFilter()
        } else {
            null
        }
        val n0 = g1.getSource(bizPosition) ?: return null

        val c3 = g1.chain.handler as AdSwapperProvider?
        if (c3 != null) {
            // The swapper is used only when its source storage is this position's source; other
            // positions go straight to the fallback.
            val c_ = if (c3.srcStorage == n0) c3 else null
            if (c_ != null) {
                val a_ = c_.swapper
                // With no replacement storage, the swapper's own source storage is popped
                // directly.
                val b2 = a_.replaceStorage
                val w0: BaseAd2<*>?
                if (b2 == null) {
                    w0 = a_.srcAdStorage.pop(o2)
                } else {
                    val o4 = a_.peekLoadedAd(o2)
                    // A non-null second value means a replacement was chosen: its bundle is
                    // reported as "DisplayReplaceController" and the ad comes from the replacement
                    // storage.
                    if (o4.second != null) {
                        // 发生替换时记录并从替换来源取广告
                        EventReporter.EventBuilder("DisplayReplaceController").buildBundle(o4.second as Bundle)
                        w0 = b2.pop(o2)
                    } else {
                        w0 = a_.srcAdStorage.pop(o2)
                    }
                }
                if (w0 != null) {
                    return w0
                }
            }
        }

        // Also reached when the swapper path popped nothing, so both storages can be tried in one
        // call.
        return n0.pop(o2)
    }

    /**
     * Returns the wait from `resolveWaitTime` unchanged (-1 relieved, 0 show now, positive wait).
     * When the value is at most 0, it also logs "need" or "not show" events at most once per
     * second per position.
     */
    override fun getPrice(bizPosition: AdPosition, params: AdShowParams?): Long {
        initControllers()

        // Passing null as the event name keeps `resolveWaitTime` from reporting.
        val l = resolveWaitTime(bizPosition, null)
        if (l <= 0L) {
            var z1 = true
            val i1 = l == -1L
            val map = AdEventLogger.showStartTimes
            // `showStartTimes` throttles this logging: a call within 1000 ms of the last logged
            // one for the same position logs nothing.
            val l2 = map[bizPosition] ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is updated only on the non-relieved branch, so relief events are not
            // throttled.
            if (currentTimeMillis - l2 >= 1000L) {
                if (!i1) {
                    // With the holder flag on, a non-banner, non-native position already in
                    // `showedPositions` counts as not needing a show. The mark is cleared by
                    // `onShown`, so "need_show_ad" is logged once per position until an ad shows.
                    if (AdEventLogger.lazyHolder.value) {
                        val s = AdPositionType.resolveType(bizPosition)
                        if (s != "banner" && s != "native") {
                            z1 = !AdEventLogger.showedPositions.contains(bizPosition.key)
                        }
                    }
                    // Splash is left out of "not_show_ad"; every position can log "need_show_ad".
                    if (!z1) {
                        if (bizPosition != AdPosition.SPLASH) {
                            AdEventLogger.logEvent("not_show_ad", bizPosition, params)
                        }
                    } else {
                        val list = AdEventLogger.showedPositions
                        if (!list.contains(bizPosition.key)) {
                            list.add(bizPosition.key)
                        }
                        AdEventLogger.logEvent("need_show_ad", bizPosition, params)
                    }

                    // Stamped after either event is logged so the next second is throttled.
                    map[bizPosition] = currentTimeMillis
                } else {
                    // A relieved position builds a "relieve_need_show" event with the position
                    // label and type.
                    val builder = EventReporter.EventBuilder("relieve_need_show")
                    builder.put("show_position", bizPosition.label)
                    builder.put("type", AdPositionType.resolveType(bizPosition))

                    val bundle = builder.build()
                    DebugLog.d("relieve_need_show") { bundle.toString() }
                }
            }
        }

        return l
    }

    /**
     * Keyed by lower-cased position type with seconds as values; it limits "NeedLoadAd" reports to
     * one per type every 10 seconds.
     */
    private val lastLoadTimes: MutableMap<String?, Long?> = LinkedHashMap()

    /**
     * 加载对应的广告
     */
    override fun requestAd(bizPosition: AdPosition, options: AdRequest2?) {
        // All of the loading logic, including the lazy setup, runs on the main thread, so the
        // first-call flags are changed from one thread.
        WorkerHelper.runOnMainThread {
            // A caller without request params gets default ones.
            val params = options ?: AdRequest2()
            // The first request triggers SDK config loading, then marks it done so later requests
            // skip it.
            if (!configured) {
                initSdk()
                configured = true
            }

            initControllers()

            // Built once: splash first, then interstitial, and that order decides which step
            // handles a position.
            if (preloadSteps == null) {
                preloadSteps = listOf(*arrayOf<AdPreloadController>(SplashLoadTimerConfig(), InterstitialLoadTimerRule()))
            }

            // Passing "AdLoadBlock" makes `resolveWaitTime` report relief and real waits under
            // that event name.
            val l = resolveWaitTime(bizPosition, "AdLoadBlock")
            if (isReportDetailEnabled) {
                // 广告加载日志
                val s = AdPositionType.resolveType(bizPosition)
                val locale = Locale.ROOT
                val s1 = s.lowercase(locale)
                // A type never seen gives 0, so its first request always passes the 10-second
                // check.
                val l2 = lastLoadTimes[s1] ?: 0L
                val l3 = System.currentTimeMillis() / 1000

                // Example: a report at second 1000 blocks the same type until second 1010.
                if (l3 - l2 >= 10L) {
                    lastLoadTimes[s1] = l3

                    val bundle = Bundle()
                    val s2 = AdPositionType.resolveType(bizPosition).lowercase(locale)
                    bundle.putString("type", s2)
                    bundle.putLong("duration", l)
                    bundle.putString("position", bizPosition.key)
                    val h1 = params.requestId
                    // A request id of 0 is treated as unset and left out of the bundle.
                    if (h1 != 0) {
                        bundle.putInt("nonce", h1)
                    }

                    // Adds the source's ad count and the top vendor's details; a price is added
                    // only when positive.
                    val a1 = AdRegistry.instance?.getSource(bizPosition)?.getStats()
                    if (a1 != null) {
                        bundle.putInt("count", a1.count)

                        val a2 = a1.topSource?.vendor
                        if (a2 != null) {
                            bundle.putString("vendor", a2.name)
                            bundle.putString("ad_unit_id", a2.adUnitId)
                            val price = a2.price
                            if (price > 0) {
                                bundle.putInt("price", price)
                            }
                            bundle.putInt("weight", a2.weight)
                        }
                    }

                    DebugLog.d("NeedLoadAd") { bundle.toString() }
                    if (NotImportantPercentGate.isNotImportant()) {
                        EventReporter.EventBuilder("NeedLoadAd").buildBundle(bundle)
                    }
                }
            }

            // A relieved position (-1) loads nothing.
            if (l != -1L) {
                val load = ShowSplashAction(this, bizPosition, params)
                // The first interstitial request loads at once with extras "first" = true, even
                // when the wait is positive.
                if (!firstInterstitialShown && AdPositionType.isInterstitial(bizPosition)) {
                    firstInterstitialShown = true
                    val extras = params.extras ?: Bundle()
                    extras.putBoolean("first", true)
                    params.extras = extras
                    load.invoke()
                    return@runOnMainThread
                }
                // The first reward request gets the same bypass, tracked separately from
                // interstitials.
                if (!firstRewardShown && AdPositionType.isReward(bizPosition)) {
                    firstRewardShown = true
                    val extras = params.extras ?: Bundle()
                    extras.putBoolean("first", true)
                    params.extras = extras
                    load.invoke()
                    return@runOnMainThread
                }

                if (l == 0L) {
                    // A splash load with no wait is postponed by 500 ms until `splashLoadHandled`
                    // becomes true; every other zero-wait load runs right away.
                    if (bizPosition == AdPosition.SPLASH && !splashLoadHandled) {
                        MainThread.mainHandler.postDelayed({ load.invoke() }, 500L)
                        if (AppHelper.isDevBuild()) {
                            DebugLog.d("ToonAdService") { "delay splash ad loading" }
                        }
                    } else {
                        load.invoke()
                    }
                } else {
                    // A positive wait is handled only by the first preload step that accepts the
                    // position; with no such step, nothing is loaded.
                    val step = preloadSteps?.firstOrNull { it.canLoad(bizPosition) }
                    if (step != null) {
                        params.requestReason = "schedule preload"
                        // A step with a zero interval does nothing, so that wait produces no load.
                        if (step.intervalSeconds != 0L && step.canLoad(bizPosition)) {
                            // The load starts the step's interval before the wait ends. Example: a
                            // wait of 90 and an interval of 30 give a 60-second delay; a wait of
                            // 20 gives -10, so the load runs now.
                            val l1 = l - step.intervalSeconds
                            if (l1 <= 0L) {
                                load.invoke()
                            } else {
                                // Each step keeps at most one pending load: a new schedule cancels
                                // the previous job, even if that job was for another position.
                                step.loadJob?.cancel()
                                step.loadJob = null
                                step.loadJob = GlobalScope.launch(Dispatchers.Main) {
                                    // Waits the scheduled delay in seconds, then loads and frees the step's slot.
                                    DebugLog.d(step.tag) { "${bizPosition.key} preload in $l1 of $l" }
                                    delay(l1 * 1000L)
                                    step.loadJob = null
                                    load.invoke()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a wait of exactly 0 counts as supported; a relief (-1) or a positive wait gives false.
     */
    override fun isSupported(bizPosition: AdPosition): Boolean {
        initControllers()
        // 无需等待即可展示
        return resolveWaitTime(bizPosition, null) == 0L
    }

    /**
     * Null is ignored and duplicates are refused. In debug builds a duplicate throws from inside
     * `runInDebug`; otherwise it returns without adding.
     */
    override fun addPositionInfo(controller: AdPositionInfo?) {
        if (controller == null) return
        // `contains` uses `equals`, so two distinct rules that compare equal also count as
        // duplicates.
        if (controllers.contains(controller)) {
            AppHelper.runInDebug {
                throw RuntimeException("ToonAdService same frequency controller $controller")
            }
            return
        }

        controllers.add(controller)
    }

    /**
     * Returns whether the position's storage has an ad ready, with replacement storage counting as
     * ready when the swapper owns the source. A position with no source gives false.
     */
    override fun isBlocked(bizPosition: AdPosition): Boolean {
        // 检查广告来源是否已有可展示的广告
        val g1 = controllerRegistry
        val n0 = g1.getSource(bizPosition) ?: return false

        // When the swapper owns this source, source readiness is checked first, and only then is
        // replacement storage peeked with `LoadedAdPredicate`.
        val c2 = g1.chain.handler as AdSwapperProvider?
        val ready = if (c2 != null) {
            val matched = if (c2.srcStorage == n0) c2 else null
            if (matched != null) {
                val a_ = matched.swapper
                // Replacement storage is consulted only when the source storage is not ready.
                if (!a_.srcAdStorage.isReady()) {
                    a_.replaceStorage?.peek(LoadedAdPredicate) != null
                } else {
                    true
                }
            } else {
                n0.isReady()
            }
        } else {
            n0.isReady()
        }

        return ready
    }

    /**
     * Destroys the position's source storage when one exists; an unknown position does nothing.
     */
    override fun prefetch(bizPosition: AdPosition) {
        val n0 = controllerRegistry.getSource(bizPosition)
        n0?.destroy()
    }

    override fun hasCache(bizPosition: AdPosition): Boolean {
        // 当前是否有广告缓存
        val n0 = controllerRegistry.getSource(bizPosition)
        // Peeks with no filter, so nothing is removed from storage.
        return n0 != null && n0.peek(null) != null
    }

    /**
     * Hands the key and value to `PreferenceWriter` on the main thread; unknown keys are ignored
     * there.
     */
    override fun putExtra(s: String?, value: Any) {
        WorkerHelper.runOnMainThread(PreferenceWriter(s, value))
    }

    /**
     * A null activity skips the consent request.
     */
    override fun init(activity: ComponentActivity?) {
        if (activity == null) return
        GdprManager.requestConsentInfo(activity)
    }

    /**
     * Returns readiness only and does not show anything. `forceShow` values of null and false both
     * take the `isBlocked` path.
     */
    override fun tryShow(bizPosition: AdPosition, params: AdShowParams): Boolean {
        // Unless forceShow is exactly true, this uses the readiness check that includes
        // replacement storage. Otherwise it requires the source itself to be loaded.
        if (params.forceShow != true) {
            return isBlocked(bizPosition)
        }

        // The forced path ignores swapper replacement storage and checks only the position's own
        // source.
        val n0 = controllerRegistry.getSource(bizPosition)
        return n0 != null && n0.isReady()
    }

    /**
     * Defers `Bundle.toString` into a lambda so `DebugLog.d` can build the text lazily.
     */
    internal class BundleToString(private val bundle: Bundle?) : () -> String {
        override fun invoke(): String {
            return bundle.toString()
        }
    }

    /**
     * Created from `init`, so every service instance registers one receiver; nothing in this class
     * unregisters it.
     */
    internal inner class EventReceiver {
        init {
            EventBus.getDefault().register(this)
        }

        @Subscribe
        fun onReceive(event: StringPair) {
            // Any `StringPair` event re-runs `initSdk`; the config request inside is still gated
            // by `throttle`.
            this@ToonAdService.initSdk()
        }
    }

    /**
     * Detail reporting defaults to on: only a configured value other than 1 turns it off.
     */
    internal object ReportDetailSwitch : () -> Boolean {
        override fun invoke(): Boolean {
            return ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.report_ad_detail", 1) == 1
        }
    }

    // 转发回调，并在广告展示时执行 onShow
    internal class CallbackWrapper(val delegate: AdEventListener?, val onShow: () -> Unit) : AdEventListener {
        override fun onAdClose(reason: String?) {
            delegate?.onAdClose(reason)
        }

        override fun onAdError(error: ToonAdError) {
            delegate?.onAdError(error)
        }

        override fun onRewarded() {
            delegate?.onRewarded()
        }

        override fun onAdClicked() {
            delegate?.onAdClicked()
        }

        /**
         * The delegate is notified first, then the service's show bookkeeping runs, so the caller
         * sees `onAdShow` before the full-screen state and accelerator change.
         */
        override fun onAdShow() {
            delegate?.onAdShow()
            onShow()
        }
    }

    /**
     * Applies a runtime switch by key; a value of the wrong type for its key is ignored.
     */
    internal class PreferenceWriter(private val key: String?, private val value: Any) : () -> Unit {
        override fun invoke() {
            // The ANR flag only changes in memory, while the block flag and block list are also
            // saved to preferences.
            when (key) {
                "ad_activity_anr_monitor" -> {
                    val b = value as? Boolean
                    if (b != null) {
                        AnrMonitorState.enabled = b
                    }
                }

                "ad_activity_block_finish" -> {
                    val b = value as? Boolean
                    if (b == null) return

                    // The block flag is written to state and preferences only when it actually
                    // changes.
                    if (ActivityBlockList.blockEnabled != b) {
                        ActivityBlockList.blockEnabled = b
                        PrefsUtil.putBoolean("SP_KEP_ad_block_finish", b)
                    }
                }

                "ad_activity_block_list" -> {
                    val s1 = value as? String
                    if (s1 != null) {
                        ActivityBlockList.updateBlockList(s1, "update")
                        // An empty list is passed to `updateBlockList` and also removes the saved
                        // preference instead of storing an empty string.
                        if (s1.isEmpty()) {
                            PrefsUtil.remove("SP_KEP_ad_block_list")
                        } else {
                            PrefsUtil.putString("SP_KEP_ad_block_list", s1)
                        }
                    }
                }
            }
        }
    }
}
