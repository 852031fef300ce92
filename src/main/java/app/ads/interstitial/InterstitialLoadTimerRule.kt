/*
 * Preload controller that allows loading only for interstitial positions, at an interval taken
 * from config with a default of 120.
 */
package app.ads.interstitial

import pelvavex.AdPositionUtils as AdPositionHelper
import pelvavex.AdPreloadController
import ads3.AdPosition
import app.util2.AppHelper
import app.util2.ConfigUtil

class InterstitialLoadTimerRule : AdPreloadController() {
    /**
     * Read once when the rule is constructed, so later config changes do not reach this instance.
     */
    val loadTimer: Long = ConfigUtil.getIntOrDefault(
        AppHelper.getApplication(),
        "ad_setting.interstitial_load_timer",
        120
    ).toLong()

    override val intervalSeconds: Long get() = loadTimer
    override fun canLoad(adBizPosition: AdPosition): Boolean =
        AdPositionHelper.isInterstitial(adBizPosition)

}
