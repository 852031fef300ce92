/*
 * Preload policy that allows loading only for the HOT_SPLASH position. Its interval comes from the
 * config key ad_setting.splash_load_timer, with a default of 60 seconds.
 */
package ad.splash

import ads3.AdPosition
import pelvavex.AdPreloadController
import app.util2.AppHelper
import app.util2.ConfigUtil

class SplashLoadTimerConfig : AdPreloadController() {

    private val loadTimeoutSeconds = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.splash_load_timer", defaultValue = 60).toLong()

    override val intervalSeconds: Long
        get() = loadTimeoutSeconds

    override fun canLoad(adBizPosition: AdPosition): Boolean {
        return adBizPosition == AdPosition.HOT_SPLASH
    }
}
