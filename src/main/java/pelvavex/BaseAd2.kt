/*
 * Base class for one ad of payload type T, driving it from load through show to destroy. load2
 * records load details and calls the subclass's doLoad, which must answer with onLoaded or
 * onLoadFailed. canShow then hands the stored ad to doShow, and destroy tears it down. The shared
 * state is the state field, the ad, the extras bundle copied into reports, and the one lazily
 * built AdEventBuilder. onLoaded may start an expiry job that destroy cancels, so destroy must run
 * once the ad is no longer wanted.
 */
package pelvavex

import mirevel.FullScreenFrequencyController
import mirevel.IsSamePositionCheck
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.retry.AdShowConfig
import app.ads.misc.AdExpiredController
import app.ads.misc.NotImportantPercentGate
import app.dialog5.SplashRequest
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.logDebug
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import ad.monitor.AdActivityMonitor
import ads3.AdEventListener
import ads3.AdInstance
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import ads3.ToonAdSize
import handler.MainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseAd2<T>(val adRequest : AdBean) : AdInstance{
    val tag = javaClass.simpleName
    val highEcpm = adRequest.vendor.highEcpm
    @JvmField
    val extras = Bundle()
    val callbackHolder = LoadTimeout
    val adInfo = adRequest.vendor
    /**
     * Null until onLoaded and cleared by destroy; isLoaded and canShow both depend on it.
     */
    var ad:T? = null
    /**
     * Set in onLoaded; the base for after_loaded in show errors and for the expiry duration.
     */
    var loadedTime = 0L

    var loadCallback: AdLoadListener? = null
    /**
     * Built on the first canShow unless setCallback set it earlier; destroy clears it.
     */
    internal var showCallback: AdEventListener? = null
    val trackerFactory = lazy { AdShowConfig() }

    open fun needsPlayActivity() = false

    /**
     * Holds the expiry job that onLoaded starts; destroy creates it if needed so it can cancel the
     * job.
     */
    val trackerLazy = lazy {
        AdExpiredController(adRequest)
    }

    /**
     * One reporter per ad instance, returned by notifyInitSuccess, so extras added during load and
     * show build up on the same object.
     */
    val reporterLazy = lazy { AdEventBuilder(this) }

    companion object {
        /**
         * Read once per process on first use; only a config value of 1, which is the default,
         * enables it, and isUsable requires it.
         */
        val guaranteeByConfig = lazy { ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "ad_setting.guarantee_by_config",
            1
        ) == 1 }
        /**
         * Read once per process; any nonzero value, with a default of 1, gives true.
         */
        val judgeExpiredConfig = lazy { ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "ad_setting.judge_expired",
            1
        ) != 0 }
    }

    /**
     * Stays 0 until load2, and elapsedSeconds reports 0 in that case.
     */
    var loadStartTime = 0L
    @JvmField
    var state = AdState.Init
    /**
     * Set after the first show callback, so that callback is handled only once per instance.
     */
    var clickShown = false
    /**
     * Set after the first close is handled, so any repeated close callbacks return early.
     */
    var destroyed = false

    /**
     * Fills extras with identifying values at construction; the nonce is random for each instance.
     */
    init {
        val nonce = AppHelper.random.nextInt()
        extras.putString("vendor" , adInfo.name)
        extras.putString("type" , adInfo.type)
        extras.putString("ad_unit_id" , adInfo.adUnitId)
        extras.putInt("nonce" , nonce)
        extras.putString("load_position" , adRequest.loadPosition.label)
        extras.putNonEmptyString("mediation" , adRequest.lastKey)
        if(AdPositionUtils.isBannerType(adRequest.loadPosition)){
            val h = adInfo.height
            // Heights 1 to 99 give banner and 100 to 199 give inline; any other height, including
            // 0, gives mrec. Example: 50 gives banner, 150 gives inline, 250 gives mrec.
            val size = when{
                h in 1 until 200 -> if(h < 100) "banner" else "inline"
                else -> "mrec"
            }
            extras.putString("banner_size" , size)
        }
        extras.putNonEmptyString("reload" , null)
    }

    /**
     * Integer division truncates, so 2500 ms gives 2 and anything under a second gives 0, which
     * callers skip with their duration > 0 checks.
     */
    val elapsedSeconds : Long get() {
        if(loadStartTime == 0L) return 0
        return (System.currentTimeMillis() - loadStartTime) / 1000
    }

    fun setState(newState: AdState) {
        log { "state -> $newState" }
        state = newState
    }

    /**
     * Runs only once, because a second call sees Destroyed and returns.
     */
    override fun destroy() {
        if(state == AdState.Destroyed) {
            log { "destroy before" }
            return
        }
        log { "destroy <- $adRequest" }
        // Captured before setState overwrites the state.
        val shown = state == AdState.Shown
        setState(AdState.Destroyed)
        loadCallback = null
        showCallback = null
        // Clears every child of the banner view's parent, not only the banner view.
        var parent = (ad as? BannerHost)?.view?.parent
        (parent as? ViewGroup)?.removeAllViews()
        // Runs while ad is still set, so subclasses can release the SDK object.
        onDestroyAd()
        ad = null
        val expiredController = trackerLazy.value
        expiredController.job?.cancel(null)
        expiredController.job = null
        // Only an ad that reached Shown resets the full-screen controller to Idle and reports
        // ad_destroy; a blocked show is reported only if a controller job was still pending.
        if(shown){
            val pos = showParams?.bizPosition?: adRequest.loadPosition
            if(FullScreenFrequencyController.canShowAt(pos)) {
                if(FullScreenFrequencyController.state != FullScreenFrequencyController.FullScreenState.Idle) {
                    if(FullScreenFrequencyController.job != null) {
                        FullScreenFrequencyController.reportBlockedShow("AdDestroyDiffPosition", pos, IsSamePositionCheck(pos))
                    }
                    FullScreenFrequencyController.job?.cancel(null)
                    FullScreenFrequencyController.job = null
                    FullScreenFrequencyController.state = FullScreenFrequencyController.FullScreenState.Idle
                }
            }
            notifyInitSuccess().send("ad_destroy")
        }
    }

    open fun onDestroyAd() {
    }


    override fun getAdView(): ToonAdSize = ToonAdSize(adInfo.width , adInfo.height)

    /**
     * Performs the show as well as checking it. It returns false when there is no ad, or when a
     * play activity is needed and none exists.
     */
    override fun canShow(d: AdShowParams): Boolean {
        if(ad == null) {
            // The lambda throws whenever the logger builds the message, so the error callback
            // below runs only where messages are not built.
            log { throw RuntimeException("show null ad: $adRequest") }
            d.source?.onAdError(ToonAdError("null ad"))
            return false
        }

        if(needsPlayActivity() && getPlayActivity() == null){
            d.source?.onAdError(ToonAdError("null playActivity"))
            return false
        }

        // A replay of a banner or native host calls doShow directly and returns early, leaving
        // extras, state and callbacks as they are.
        if(d.isReplay){
            BannerRenderLog(this)
            var done = false
            val obj = ad
            if(this is BannerHost || this is NativeHost){
                if(obj != null){
                    shownByHandler = doShow(obj, d)
                    done = true
                }
            }
            if(done) return true
        }

        extras.putNonEmptyString("show_position" , d.bizPosition?.label)
        extras.putInt("show_nonce" , d.randomId)
        extras.putNonEmptyString("scene", d.placement)
        extras.putNonEmptyString("gameId", d.unitId)
        extras.putNonEmptyString("show_biz", d.placementId)
        extras.putNonEmptyString("pId", d.bizPosition?.key)
        // Copied last, so caller extras replace any of the keys set above.
        d.extras?.let { extras.putAll(it) }


        if(showCallback == null){
            // Created only when no listener exists, so one from setCallback or an earlier show
            // stays in place.
            showCallback = object : RewardedAdListener2(reporterLazy.value ,d.source){

                override fun onAdShow() {
                    if(clickShown) return
                    runOnMainThread(ShowCallback(this))
                    tracker?.send("on_show_ad")
                    clickShown = true
                }

                override fun onAdClicked() {
                    // For auto-dismiss shows, a click adds intercept=true to the reporter's
                    // extras.
                    if(d.isAutoDismiss){
                        notifyInitSuccess().addExtras(Bundle().also { it.putBoolean("intercept", true) })
                    }
                    runOnMainThread(AdClickedNotifier(this))
                    tracker?.send("did_click_ad")
                }

                // This listener still runs after destroy clears showCallback; the destroyed flag
                // stops repeated closes.
                override fun onAdClose(reason: String?) {
                    if(destroyed) return //只有为true时才算彻底关闭广告
                    runOnMainThread(FailureNotifier(this, reason))
                    tracker?.addExtras(Bundle().also { it.putString("reason", reason) })
                    tracker?.send("did_close_ad")
                    destroy()
                    destroyed = true
                }

                override fun onAdError(error: ToonAdError) {
                    val reporter = notifyInitSuccess()
                    // Seconds since onLoaded, merged into the reporter's extras, or used as its
                    // extras when it has none.
                    val afterLoaded = Bundle().also { it.putLong("after_loaded", (System.currentTimeMillis() - loadedTime) / 1000) }
                    val reporterExtras = reporter.extras
                    if(reporterExtras != null) reporterExtras.putAll(afterLoaded) else reporter.extras = afterLoaded
                    runOnMainThread(LoadFailureCallback(this, error))
                    tracker?.let { t ->
                        val errorBundle = Bundle().also {
                            it.putString("error_message", error.msg)
                            it.putInt("error_code", error.code)
                        }
                        val trackerExtras = t.extras
                        if(trackerExtras != null) trackerExtras.putAll(errorBundle) else t.extras = errorBundle
                        t.send("ad_error")
                    }

                    // Errors whose message starts with "not in foreground" end here; any other
                    // error asks AdManager to replenish ads after 100 ms.
                    if(error.msg?.startsWith("not in foreground") == true) return
                    MainThread.mainHandler.postDelayed({ AdManager.ensureAds(adRequest) }, 100)
                }
            }
        }
        // Set before doShow, so destroy treats the ad as shown even when doShow fails.
        setState(AdState.Shown)
        log { "real show <- $adRequest" }

        //仅在非横幅广告中做监控
        if(!AdPositionUtils.isBannerType(adRequest.loadPosition)) {
            val callback = showCallback
            AdActivityMonitor.loadMonitorConfig()
            AdActivityMonitor.adLoader = this@BaseAd2
            AdActivityMonitor.reportBundle = Bundle().also { it.putAll(extras) }
            AdActivityMonitor.activityTracker = callback
        }

        showParams = d
        // The count lives on the shared show params, so repeated calls add up; a third call
        // records call_count 3.
        val count = ++d.requestCount
        if(count > 1){
            extras?.putInt("call_count" , count)
        }

        // A replay that already showed through the handler is not shown a second time.
        var success = shownByHandler || doShow(ad!!, d)
        if(success) {
            if(this is PublishFragmentBase) prepareShow()
            val position = d.bizPosition ?: adRequest.loadPosition
            // isMuted marks the first successful show with these params: that show sends
            // did_show_ad, or did_show_fake_ad when isInitEnabled is true, and later shows send
            // RetryDidShowAd.
            if(!d.isMuted){
                d.isMuted = true

                val bundle = Bundle()
                val now = System.currentTimeMillis()
                // Here after_loaded is measured from loadStartTime, not from loadedTime.
                bundle.putLong("after_loaded", (now - loadStartTime) / 1000)
                val startTime = d.startTimeSeconds
                if(startTime > 0) bundle.putLong("duration", now / 1000 - startTime)

                val tracker = notifyInitSuccess()
                val trackerExtras = tracker.extras
                if(trackerExtras != null) trackerExtras.putAll(bundle) else tracker.extras = bundle
                notifyInitSuccess().addIds(d)

                if(!isInitEnabled()) {
                    val showReporter = notifyInitSuccess()
                    // showReported keeps each reporter to a single show event.
                    if(!showReporter.showReported) {
                        showReporter.showReported = true
                        showReporter.send("did_show_ad")
                    }
                }else {
                    val showReporter = notifyInitSuccess()
                    if(!showReporter.showReported) {
                        showReporter.showReported = true
                        showReporter.send("did_show_fake_ad")
                    }
                }
            }else {
                val retryReporter = notifyInitSuccess()
                retryReporter.oneTimeExtras = Bundle().also { it.putString("pId", position.key) }
                retryReporter.send("RetryDidShowAd")
            }
        }else {
            // A failed show asks AdManager to replenish ads after 100 ms.
            MainThread.mainHandler.postDelayed({ AdManager.ensureAds(adRequest) }, 100)
        }
        return success
    }

    var showParams: AdShowParams? = null

    override fun getExtras(): Bundle = extras

    abstract fun doShow(t: T, d: AdShowParams): Boolean

    /**
     * Replaces any listener, and canShow then keeps it.
     */
    open fun setCallback(g: AdEventListener) {
        showCallback = RewardedAdListener2(reporterLazy.value, g)
    }

    /**
     * Returns the tracker's previous activity; getContext3 falls back to the application, and
     * getPlayActivity prefers the current activity.
     */
    fun getActivity(): Activity? = ActivityTracker.getInstance().getPreviousActivity()
    fun getContext3(): Context = ActivityTracker.getInstance().getPreviousActivity() ?: AppHelper.getApplication()
    fun getPlayActivity(): Activity? = ActivityTracker.getInstance().getCurrentActivity() ?: ActivityTracker.getInstance().getPreviousActivity()

    /**
     * Returns the shared reporter and sends nothing by itself.
     */
    fun notifyInitSuccess(): AdEventBuilder = reporterLazy.value

    override fun toString() = adRequest.key

    open fun isUsable(): Boolean = guaranteeByConfig.value && adInfo.isGuaranteedAd

    open fun isLoaded() = ad != null

    /**
     * Order matters: start time, Loading state and the load callback are all set before doLoad, so
     * a subclass that finishes synchronously still finds them.
     */
    open fun load2(a: SplashRequest) {
        log { "load <- $adRequest" }
        val param = a.params
        extras.putNonEmptyString("load_biz" , param.placementId)
        extras.putNonEmptyString("load_game_id" , param.unitId)

        loadStartTime = System.currentTimeMillis()

        val callback = a.adInfo
        setState(AdState.Loading)

        loadCallback = callback?.let { AdLoadListenerWrapper(it) }


        val pid = BizPositionResolver.resolvePlaceId(adRequest.loadPosition)
        extras.putString("placement", pid)
        extras.putInt("load_nonce" , param.requestId)
        val l = param.extras
        // When the reporter has no extras, the param's own bundle becomes them instead of a copy.
        if(l != null) {
            val tracker = notifyInitSuccess()
            val trackerExtras = tracker.extras
            if(trackerExtras != null) trackerExtras.putAll(l) else tracker.extras = l
        }



        doLoad(param)

        val id = adRequest.key
        MainThread.mainHandler.post { logDebug("PreLoad") { id } }

        notifyInitSuccess().addIds(param)
        val loadReporter = notifyInitSuccess()
        if(NotImportantPercentGate.isNotImportant()) {
            loadReporter.send("AdLoad")
        }
    }

    abstract fun doLoad(param : AdRequest2)

    var shownByHandler = false
    /**
     * Duration is reported only when at least one second passed since load2; a null error reports
     * code 0.
     */
    fun onLoadFailed(o: ToonAdError?) {
        val duration = elapsedSeconds
        log { "onLoadFailed($o): $duration" + "ms <- $adRequest" }
        setState(AdState.LoadFailed)
        loadCallback?.onLoadResult(false)
        if(duration > 0) notifyInitSuccess().addExtras(Bundle().also { it.putLong("duration", duration) })
        val failReporter = notifyInitSuccess()
        if(NotImportantPercentGate.isNotImportant()) {
            val bundle = Bundle()
            bundle.putString("error_message", o?.msg)
            bundle.putInt("error_code", o?.code ?: 0)
            failReporter.addExtras(bundle)
            failReporter.send("AdLoadFailed")
        }
    }

    /**
     * The ad is stored before the load callback fires, so the listener already sees isLoaded true.
     */
    fun onLoaded(loaded: T) {
        setState(AdState.Loaded)
        ad = loaded
        loadedTime = System.currentTimeMillis()


        loadCallback?.onLoadResult(true)

        // Bundle.getLong gives 0 for a missing key, so only a positive preset duration counts; it
        // then replaces the measured time and is removed. Example: a preset of 5 is reported as 5,
        // while no preset uses elapsedSeconds.
        val durationSet = extras.getLong("duration").takeIf { it > 0 }
        val duration = durationSet ?: elapsedSeconds
        if(durationSet != null) {
            log { "durationSet($durationSet)" }
            extras.remove("duration") //谨防覆盖
        }

        log { "onLoaded: $duration" + "ms <- $adRequest" }
        if(duration > 0) notifyInitSuccess().addExtras(Bundle().also { it.putLong("duration", duration) })

        val loadedReporter = notifyInitSuccess()
        // The position key is taken from the load position.
        loadedReporter.oneTimeExtras = Bundle().also { it.putString("pId", loadedReporter.ad.adRequest.loadPosition.key) }
        loadedReporter.send("loaded")


        //广告过期上报
        val controller = trackerLazy.value
        // Acts only if the ad is still Loaded when the timer fires; it marks it LoadFailed and
        // reports seconds since onLoaded.
        val onExpired: () -> Unit = {
            if(state == AdState.Loaded) {
                val newState = AdState.LoadFailed
                log { "state -> $newState" }
                state = newState
                notifyInitSuccess().addExtras(Bundle().also { it.putLong("duration", (System.currentTimeMillis() - loadedTime) / 1000) })
                notifyInitSuccess().send("AdExpired")
            }
        }
        // Banner, video_banner and native types never get an expiry job.
        if(!listOf("banner", "video_banner", "native").contains(controller.bean.vendor.type)) {
            // For admob the source name comes from ad_source_name in extras, and a missing value
            // means no expiry.
            val sourceName = if(controller.bean.vendor.name == "admob") {
                extras.getString("ad_source_name")
            } else {
                controller.bean.vendor.name
            }
            if(sourceName != null) {
                val source = AdSourceRegistry.getInstance().getSources().firstOrNull { it.matchesKey(sourceName) }
                // An unknown source, or an expiry of zero seconds or less, means no expiry.
                if(source == null) return
                // The seconds come from the matching registry source's extras().
                controller.delaySeconds = source.extras().toLong()
                if(controller.delaySeconds <= 0) return
                controller.onExpired = onExpired
                // Recorded in seconds, unlike the millisecond delay below.
                controller.expireTime = System.currentTimeMillis() / 1000
                // Example: delaySeconds 3600 gives a 3,600,000 ms delay. The callback is posted to
                // the main thread, and destroy cancels the job.
                controller.job = GlobalScope.launch(Dispatchers.IO) {
                    delay(controller.delaySeconds * 1000)
                    MainThread.mainHandler.post { controller.onExpired?.invoke() }
                }
            }
        }
    }

    /**
     * When this returns true, a successful show is reported as did_show_fake_ad.
     */
    open fun isInitEnabled() = false

    /** Debug log of this ad's lifecycle; the message is built only in dev builds. */
    fun log(message: () -> String) = logDebug("BaseAd2", message)

}
