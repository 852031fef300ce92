/*
 * Decides an ad delay from the signed-in user: reward positions get 0, and others get -1 if the
 * VIP model has a positive level with ads disabled.
 */
package mirevel

import pelvavex.AdPositionUtils as AdPositionHelper
import ads3.AdPosition
import ads3.AdRule
import app.core2.UserManager

class AdRelieveRule : AdRule {
    override fun resolveDelay(bizPosition: AdPosition) = when {
        AdPositionHelper.isReward(bizPosition) -> 0L
        else -> {
            val u = UserManager.currentUser
            val v = u?.data?.vipModel
            when {
                v != null && v.level > 0 && v.adDisable -> -1L
                // A null user or null ad-free info makes this case false; otherwise it gives -1
                // only for banner and interstitial positions.
                u != null && u.data?.userAdFreeInfo.let {it != null && it.adDisable } && (AdPositionHelper.isBannerType(bizPosition) || AdPositionHelper.isInterstitial(bizPosition)) -> -1L
                else -> 0L
            }
        }
    }

    override fun name() =
        "AdRelieve"
}
