/*
 * Singleton ad-position info that registers itself with the ad service on first access and prices
 * positions by a countdown.
 */
package ad.debug

import ad.positions.AdBizPositionsConfig
import ads3.AdPosition
import ads3.AdPositionInfo
import ads3.AdService
import app.banner.BannerTickController

object ReaderBannerProvider : AdPositionInfo {
  
  val countdown = BannerTickController()
  
  init {
    AdService.instance.addPositionInfo(this)
  }
  
  override fun name(): String {
    return "ReaderBanner"
  }
  
  /**
   * Returns the seconds left until the countdown's last tick for default positions, otherwise 0. A
   * tick of 1000 at 940 s now gives 60, and a tick already passed is reset to 0.
   */
  override fun priceOf(bizPosition: AdPosition): Long {
    if(bizPosition !in AdBizPositionsConfig.defaultBizPositions){
      return 0L
    }
    val tick = countdown.lastTick
    if (tick <= 0L) {
      return 0L
    }
    val timePassed = tick - System.currentTimeMillis() / 1000
    if (timePassed <= 0L) {
      countdown.updateTick(0L)
      return 0L
    }
    return timePassed
  }
}
