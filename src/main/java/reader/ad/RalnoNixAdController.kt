/*
 * Decides when the H5 reader may show a native interstitial ad, using two caps: a count of
 * episodes since the last show, and a cool-down in seconds that is saved in DurationSpCache.
 * onNewEpisode first tries a show, then requests a preload unless the count cap applies, then
 * increments interstitialCount. When canShow succeeds, the current epoch second goes into
 * IntervalState and the counter resets, so both caps restart from that moment. Both caps read the
 * same config key; the outer read passes no default, while IntervalState falls back to 60.
 */
package reader.ad

import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import ads3.AdShowParams
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DurationSpCache
import app.util2.SafeExecutor

object RalnoNixAdController {

    /**
     * Read once on first use, and a value of zero or less turns the episode cap off.
     */
    private val intervalSetting by lazy {
        ConfigUtil.getInt(
            AppHelper.application,
            "ad_setting.h5_reader_interstitial_interval"
        )
    }
    var state: AdState = AdState.Idle
    var interstitialCount = 0
    val placement: AdPosition = AdPosition.NATIVE_READER_INTERSTITIAL_H5

    fun getAdManager() = AdService.instance

    /**
     * True while fewer episodes than the configured interval have passed since the last show; with
     * interval 3, a count of 2 gives true and a count of 3 gives false.
     */
    fun isFrequencyCapped(): Boolean {
        return intervalSetting > 0 && interstitialCount < intervalSetting
    }

    fun onNewEpisode() {
        tryShowInterstitial(reason = "new episode")
        // preload ad
        if (!isFrequencyCapped()) {
            getAdManager().requestAd(
                placement,
                AdRequest2().also { it.scene = "native-h5:new episode" }
            )
        }

        // Incremented after the show attempt, so a show that resets the count to 0 leaves it at 1
        // once this episode ends.
        interstitialCount += 1
    }

    fun tryShowInterstitial(reason : String) {
        // The support check below is evaluated only when neither cap applies.
        val isFrequencyCapped = isFrequencyCapped() || IntervalState.isBetweenInterval()
        val isNotSupport =
            !isFrequencyCapped && (!(getAdManager().isSupported(placement)) || !getAdManager().isBlocked(
                placement
            ))

        if (!isFrequencyCapped && !isNotSupport && state == AdState.ReadyForInterstitial) {
            if (getAdManager().canShow(placement, AdShowParams().also {
                    it.placement = "native-h5:$reason"
                })) {
                // Epoch seconds, the same unit that isBetweenInterval compares against.
                val now = System.currentTimeMillis() / 1000
                if (IntervalState.lastShownTime > 0) {
                    val intervalMessage: () -> String = {
                        "interstitial interval: ${now - IntervalState.lastShownTime}s"
                    }
                }
                IntervalState.lastShownTime = now
                // Saved as a decimal string so that lastShownTime can restore it with toLong on a
                // later start.
                IntervalState.storage.saveValue(
                    IntervalState.INTERSTITIAL_SHOWN_KEY,
                    IntervalState.lastShownTime.toString()
                )
                interstitialCount = 0
            }
        }
    }

    enum class AdState {
        /** 初始状态 */
        Idle,

        /** 可以展示插屏广告 */
        ReadyForInterstitial,

        /** 当天首次进入H5页 */
        TodayFirstEnter,
    }

    object IntervalState {
        val intervalSetting by lazy {
            app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "ad_setting.h5_reader_interstitial_interval", 60)
        }

        val storage: DurationSpCache by lazy {
            DurationSpCache.DEFAULT
        }

        /**
         * Loaded once, when IntervalState is first touched; 0 means no recorded show, so
         * isBetweenInterval treats the last show as long past.
         */
        var lastShownTime: Long = SafeExecutor.runSafelyForResult("H5AdReaderController.LastTick") {
            storage.getValue(INTERSTITIAL_SHOWN_KEY)?.toLong()
        } ?: 0L

        const val INTERSTITIAL_SHOWN_KEY = "H5ReaderInterstitialShown"

        /**
         * With interval 60 and a last show at 1000 s, any now below 1060 returns true; a setting
         * of zero or less disables the cool-down.
         */
        fun isBetweenInterval(): Boolean {
            if (intervalSetting <= 0) {
                return false
            }
            val now = System.currentTimeMillis() / 1000
            return now - lastShownTime < intervalSetting
        }
    }
}
