/*
 * Holds one ad instance with its last shown and last accelerated times, plus two accelerator
 * durations read lazily from config.
 */
package app.ads.interstitial

import pelvavex.BaseAd2
import app.util2.AbilityConfig

class AdAccelerationConfig {

    companion object {
        /**
         * The config value is multiplied by 60, so the default of 10 gives 600; it is read once,
         * on first access.
         */
        val firstInstlAccelerator =
            lazy { AbilityConfig.getInt("ad_setting.first_instl_accelerator", 0) * 60L }
        val instlIntervalAccelerator =
            lazy { AbilityConfig.getInt("ad_setting.instl_interval_accelerator", 10) * 60L }
    }

    var adInstance: BaseAd2<*>? = null

    var lastShownTime = 0L

    var lastAcceleratedTime = 0L

}
