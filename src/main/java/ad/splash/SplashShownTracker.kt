/*
 * Decides how long a splash must still wait after the last show, in seconds, through priceOf. Plan
 * B counts only foreground time, collected from ToggleState events. Otherwise it counts wall-clock
 * time since lastShowTime, using a shorter interval while a high-eCPM HOT_SPLASH ad is cached.
 * onEvent runs on each show, resets the foreground total and may report the cached ad.
 */
package ad.splash

import ads3.AdPosition
import pelvavex.AdBaseLoader
import pelvavex.AdPositionUtils as AdPositionChecker
import pelvavex.BaseAd2
import app.dialog5.ToonAdService
import app.util2.AbilityConfig
import app.util2.ConditionalSelector
import mobi.renvitec.common.event.EventReporter
import model.state.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SplashShownTracker : AdBaseLoader() {

    private var foregroundStartMillis = 0L
    private var foregroundMillis = 0L
    private var lastCheckMillis = 0L

    /**
     * The config values are minutes multiplied by 60, so these fields hold seconds; the default of
     * 10 gives 600.
     */
    private val fallbackIntervalMillis by lazy {
        AbilityConfig.getInt("ad_setting.splash_interval", defaultValue = 10) * 60L
    }
    private val valuableCacheIntervalMillis by lazy {
        AbilityConfig.getInt("ad_setting.splash_interval_for_valuable_cache", defaultValue = 1) * 60L
    }
    private val splashIntervalMillis by lazy {
        AbilityConfig.getInt("ad_setting.splash_intervalB", defaultValue = 5) * 60L
    }
    private val splashPlanB = AbilityConfig.getBooleanWithDefault("ad_setting.splash_planB", defaultValue = false)

    // loaded hot splash ad with high eCPM; while it is kept, the shorter interval applies
    private var cachedAd: BaseAd2<*>? = null

    /**
     * Registered only under plan B, the only branch of priceOf that reads
     * foregroundMillis.
     */
    init {
        if (splashPlanB) {
            EventBus.getDefault().register(this)
        }
    }

    override fun handleEvent(adBizPosition: AdPosition): Boolean {
        return AdPositionChecker.isKnownPosition(adBizPosition)
    }

    override fun onEvent(adBizPosition: AdPosition) {
        // Each show restarts foreground counting for plan B and measures the seconds since the
        // previous show for the report below.
        foregroundMillis = 0L
        val timestamp = lastShowTime

        val duration = (timestamp - lastCheckMillis) / 1000
        lastCheckMillis = timestamp

        // The report is built only if a cached ad has a vendor and the gap is under the fallback
        // interval; the cache is then cleared so priceOf looks it up again.
        cachedAd?.also { ad ->
            ad.adRequest?.vendor?.also { vendor ->
                if (duration < fallbackIntervalMillis) {
                    EventReporter.EventBuilder("ShowValuableSplash")
                            .put("price", vendor.price)
                            .put("duration", duration)
                            .put("vendor", vendor.name)
                            .put("ad_unit_id", vendor.adUnitId)
                            .build()
                }
                cachedAd = null
            }
        }
    }

    override fun priceOf(adBizPosition: AdPosition): Long {
        if (!AdPositionChecker.isKnownPosition(adBizPosition)) {
            return 0L
        }
        if (lastShowTime == 0L) return 0L

        if (splashPlanB) {
            // For example, with the default of 300 and 120000 ms in the foreground, 300 - 120
            // leaves 180 seconds to wait; a negative result becomes 0.
            val remainingSeconds = splashIntervalMillis - foregroundMillis / 1000
            val waiting = remainingSeconds > 0
            return ConditionalSelector.select(waiting, left = remainingSeconds, right = 0L)
        } else {
            if (cachedAd == null) {
                cachedAd = ToonAdService.instance?.findLoadedAd(AdPosition.HOT_SPLASH)?.takeIf { it.highEcpm }
            }
            val interval = ConditionalSelector.select(
                flag = cachedAd != null,
                left = valuableCacheIntervalMillis,
                right = fallbackIntervalMillis
            )
            val currentTimestamp = System.currentTimeMillis()
            // For example, with no cached ad (600) and a show 240 s ago, this leaves 360; with a
            // cached ad (60), 60 - 240 is negative, so 0 is returned.
            val remainingSeconds = interval - (currentTimestamp - lastShowTime) / 1000
            val waiting = remainingSeconds > 0
            return ConditionalSelector.select(waiting, left = remainingSeconds, right = 0L)
        }
    }

    override fun name(): String {
        return "SplashShown"
    }

    @Subscribe
    fun onReceive(toggle: ToggleState) {
        if (toggle.enabled) {
            foregroundStartMillis = System.currentTimeMillis()
        } else {
            if (foregroundStartMillis > 0) {
                val duration = System.currentTimeMillis() - foregroundStartMillis
                if (duration > 0) {
                    foregroundMillis += duration
                }
            }
        }
    }
}
