/*
 * Ad rule giving reward positions 0 and any other position -1 when the remote setting marks ads as
 * closed, otherwise 0.
 */
package mirevel

import pelvavex.AdPositionUtils as AdPositionHelper
import ads3.AdPosition
import ads3.AdRule
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil

class AdSwitchRule : AdRule {
    /**
     * The setting is read once, on first use, and only the value 1 counts as closed, so later
     * config changes are not seen.
     */
    private val lazyClosed = lazy { ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "is_ad_closed", 0) == 1 }

    override fun resolveDelay(bizPosition: AdPosition) =
        if (AdPositionHelper.isReward(bizPosition)) 0L
        else ConditionalSelector.select(lazyClosed.value, -1L, 0L)

    override fun name() =
        "AdSwitch"
}
