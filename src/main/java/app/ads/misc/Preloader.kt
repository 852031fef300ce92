/*
 * Requests reward and interstitial ads with scene "preload" when their config switches equal 1. It
 * also exposes waitHomeTimes, which PreloadCoroutine counts down once a second before it preloads.
 */
package app.ads.misc

import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import app.util2.AppHelper
import app.util2.ConfigUtil

class Preloader {
	private val preloadReward = ConfigUtil.getIntOrDefault(
		AppHelper.getApplication(),
		"ad_setting.preload_reward",
		1,
	) == 1

	/**
	 * Reads with getInt and no default, unlike the reward switch.
	 */
	private val preloadInterstitial = ConfigUtil.getInt(
		AppHelper.getApplication(),
		"ad_setting.preload_instl",
	) == 1

	val waitHomeTimes = ConfigUtil.getIntOrDefault(
		AppHelper.getApplication(),
		"ad_setting.preload_wait_home_times",
		10,
	)

	fun preload() {
		if (preloadReward) {
			AdService.instance.requestAd(
				AdPosition.REWARD, AdRequest2().also {
					it.scene = "preload"
				}
			)
		}
		if (preloadInterstitial) {
			AdService.instance.requestAd(
				AdPosition.INTERSTITIAL, AdRequest2().also {
					it.scene = "preload"
				}
			)
		}
	}
}
